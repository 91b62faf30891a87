/*
 * Converts whiteboard shapes to and from LPShapeModel records. Positions and sizes are stored as
 * fractions of a given width and height, measured from an offset, so each side can map them onto
 * its own canvas. getModelFromShape picks a branch by the shape's runtime class, normalizes
 * coordinates, turns paint colors into hex strings and alphas into 0–1 fractions, and packs point
 * lists either with PointsCodec (encodeType 2) or as JSON string pairs (encodeType 0).
 * getShapeFromModel reverses this: it builds Paint objects from the model's style fields, creates
 * the shape named by model.name, sets its geometry in a second switch and copies identity fields
 * last. The user number stamped on outgoing models comes from static state that setUserInfo fills;
 * until then it is null.
 */
package com.baijiayun.livecore.ppt.util;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.text.TextUtils;

import com.baijiayun.livecore.PointsCodec;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPShapeModel;
import com.baijiayun.livecore.ppt.whiteboard.shape.ArrowShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.BitmapShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.DoodleShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.ETriangleShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.LaserShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.OvalShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.RectShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.Shape;
import com.baijiayun.livecore.ppt.whiteboard.shape.SingleArrowShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.StraightLineShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.TextShape;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.utils.LPLogger;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 板书shape与远端bean的转换类
 */

@SuppressLint("DefaultLocale")
public class LPShapeConverter {
    /**
     * Static and shared by every conversion; getModelFromShape copies it into each model's
     * userNumber.
     */
    private static String USER_NUMBER;

    /**
     * Written by setUserInfo together with USER_NUMBER.
     */
    private static String USER_NAME;

    /**
     * Returns the quotient rounded to four decimals as text, e.g. 150 over 600 gives "0.2500".
     * String.format uses the default locale here, which is the lint check the class-level
     * annotation silences.
     */
    private static String getFormattedRatio(float numerator, float denominator) {
        return String.format("%.4f", numerator / denominator);
    }

    /**
     * Builds a "#rrggbb" string from an ARGB int: 0xFFFF0000 formats as "ffff0000" and becomes
     * "#ff0000".
     */
    private static String getColorHex(int color) {
        String hex = String.format("%x", color);
        // A color of 0 formats as the single digit "0", which cannot be cut at index 2, so it maps
        // straight to "#000000".
        if (color == 0) {
            return "#000000";
        }

        // Drops the first two hex digits, which hold alpha in an eight-digit value; alpha is sent
        // separately through strokeAlpha or fillAlpha.
        return "#" + hex.substring(2);
    }

    /**
     * Flattens a shape into a model whose coordinates are fractions of width and height after
     * subtracting the offsets. needSetPointEncode equal to 0 selects the compact PointsCodec form;
     * any other value selects JSON string pairs. If the shape matches none of the listed classes,
     * only the common fields set before the instanceof chain are filled and no name is assigned.
     */
    public static LPShapeModel getModelFromShape(Shape shape, int width, int height, int offsetX, int offsetY, int needSetPointEncode) {
        LPShapeModel model = new LPShapeModel();

        model.id = shape.id;
        model.number = shape.number;
        model.userName = shape.name;

        // Example: source x 350, offsetX 50 and width 600 give "0.5000".
        model.x = getFormattedRatio(shape.getSourcePoint().x - offsetX, width);
        model.y = getFormattedRatio(shape.getSourcePoint().y - offsetY, height);

        // The cast truncates the stroke width, so 3.7 is sent as "3".
        model.lineWidth = String.valueOf((int) shape.getPaint().getStrokeWidth());
        model.strokeStyle = getColorHex(shape.getPaint().getColor());
        // Paint alpha 0–255 becomes a fraction, e.g. 128 gives about 0.502.
        model.strokeAlpha = (float) shape.getPaint().getAlpha() / 255f;
        model.userNumber = USER_NUMBER;
        model.dashType = shape.dashType;
        // The first matching instanceof wins, so if one of these classes extends another, the
        // order of the branches decides which encoding it gets.
        if (shape instanceof RectShape) {
            // Rectangles are sent as doodles whose point list is closed into a polygon and drawn
            // without smoothing.
            model.name = LPConstants.ShapeType.Doodle;

            model.smooth = false;

            model.autoClosePath = true;
            // With a fill paint, its alpha goes to fillAlpha and its color to fillStyle with alpha
            // masked off, e.g. 0x80FF8800 gives "#FF8800". Without one, fillAlpha 0 tells the
            // receiver there is no fill.
            if (((RectShape) shape).getFillPaint() != null) {
                model.fillAlpha = (float) ((RectShape) shape).getFillPaint().getAlpha() / 255f;
                model.fillStyle = String.format("#%06X" , (0xFFFFFF & ((RectShape) shape).getFillPaint().getColor()));
            } else {
                model.fillAlpha = 0f;
            }

            ArrayList<PointF> points = shape.getPoints();
            // Each point is made relative to the offset and divided by the canvas size, e.g. (350,
            // 200) with offset (50, 0) on 600×400 gives (0.5, 0.5). encodeType records which form
            // was used so the receiver can pick the matching decoder.
            if (needSetPointEncode == 0) {
                ArrayList<PointF> ps = new ArrayList<>();
                for (PointF point : points) {
                    ps.add(new PointF((point.x - offsetX)/width, (point.y - offsetY)/height));
                }
                model.encodeType = 2;
                model.points = PointsCodec.encode(ps);
            } else {
                // The JSON form keeps each coordinate as a four-decimal string, e.g.
                // {"0.5000","0.5000"} in ShapePoint pairs.
                ArrayList<LPShapeModel.ShapePoint> temp = new ArrayList<>();
                for (PointF point : points) {
                    temp.add(new LPShapeModel.ShapePoint(getFormattedRatio(point.x - offsetX, width), getFormattedRatio(point.y - offsetY, height)));
                }
                model.encodeType = 0;
                model.points = LPJsonUtils.gson.toJson(temp);
            }
        } else if (shape instanceof DoodleShape) {
            model.name = LPConstants.ShapeType.Doodle;
            // Smoothing and path closing come from the doodle itself, unlike the fixed values used
            // for the polygon shapes.
            model.smooth = ((DoodleShape) shape).isSmooth();
            model.autoClosePath = ((DoodleShape) shape).autoClosePath;

            // Rotation travels in radians; getShapeFromModel turns it back into whole degrees.
            model.rotate = degrees2Radians(shape.rotateAngle);

            if (((DoodleShape) shape).getFillPaint() != null) {
                model.fillAlpha = (float) ((DoodleShape) shape).getFillPaint().getAlpha() / 255f;
                model.fillStyle = String.format("#%06X" , (0xFFFFFF & ((DoodleShape) shape).getFillPaint().getColor()));
                // For a closed, filled doodle the stroke color is replaced by the fill color, so
                // the outline and the interior match.
                if (model.autoClosePath) {
                    model.strokeStyle = model.fillStyle;
                }
            } else {
                model.fillAlpha = 0f;
            }

            // Same normalization and encoding choice as for rectangles.
            List<PointF> points = shape.getPoints();
            if (needSetPointEncode == 0) {
                ArrayList<PointF> ps = new ArrayList<>();
                for (PointF point : points) {
                    ps.add(new PointF((point.x - offsetX)/width, (point.y - offsetY)/height));
                }
                model.encodeType = 2;
                model.points = PointsCodec.encode(ps);
            } else {
                ArrayList<LPShapeModel.ShapePoint> temp = new ArrayList<>();
                for (PointF point : points) {
                    temp.add(new LPShapeModel.ShapePoint(getFormattedRatio(point.x - offsetX, width), getFormattedRatio(point.y - offsetY, height)));
                }
                model.encodeType = 0;
                model.points = LPJsonUtils.gson.toJson(temp);
            }
        } else if (shape instanceof TextShape) {
            model.name = LPConstants.ShapeType.Text;

            // Text color comes from the main paint, masked to six hex digits.
            model.fillStyle = String.format("#%06X" , (0xFFFFFF & shape.getPaint().getColor()));
            // Font size is sent as a fraction of width, e.g. 18 px on width 600 gives 0.03; the
            // receiver multiplies it back by its own width.
            model.fontSize = String.valueOf(((TextShape) shape).getTextSize() / width);
            // Text always goes out with line width "2" and both alphas at full opacity, whatever
            // the paint holds.
            model.lineWidth = "2";
            model.strokeAlpha = 1f;
            model.fillAlpha = 1f;
            model.fontFamily = "sans-serif";

            model.fontItalic = ((TextShape) shape).getFontItalic();
            model.fontWeight = ((TextShape) shape).getFontWeight();
            // The wrap width is also a fraction of width; getShapeFromModel treats values at or
            // below 1e-6 as unset.
            model.maxWidth = ((TextShape) shape).getMaxLineWidth() / width;

            model.text = ((TextShape) shape).getText();
        } else if (shape instanceof LaserShape) {
            // A laser point carries only its name, position and identity; the style fields set
            // above are cleared to null.
            model.name = LPConstants.ShapeType.Point;
            model.number = null;
            model.lineWidth = null;
            model.strokeStyle = null;
            model.strokeAlpha = null;
        } else if (shape instanceof BitmapShape) {
            // Images are sent with their url, aspect ratio and rotation, plus a size and corner
            // points given as fractions of the canvas.
            model.name = LPConstants.ShapeType.Bitmap;

            model.url = ((BitmapShape) shape).getUrl();
            model.ratio = ((BitmapShape) shape).getRatio();

            model.rotate = degrees2Radians(shape.rotateAngle);

            model.autoClosePath = true;

            // Example: a 300 px wide image on width 600 gives "0.5".
            model.width = String.valueOf(((BitmapShape) shape).getWidth() / width);
            model.height = String.valueOf(((BitmapShape) shape).getHeight() / height);


            // The image's points are encoded the same way as doodle points, and getShapeFromModel
            // rebuilds the image's bounding box from them.
            List<PointF> points = ((BitmapShape) shape).getPoints();

            if (needSetPointEncode == 0) {
                ArrayList<PointF> ps = new ArrayList<>();
                for (PointF point : points) {
                    ps.add(new PointF((point.x - offsetX)/width, (point.y - offsetY)/height));
                }
                model.encodeType = 2;
                model.points = PointsCodec.encode(ps);
            } else {
                ArrayList<LPShapeModel.ShapePoint> temp = new ArrayList<>();
                for (PointF point : points) {
                    temp.add(new LPShapeModel.ShapePoint(getFormattedRatio(point.x - offsetX, width), getFormattedRatio(point.y - offsetY, height)));
                }
                model.encodeType = 0;
                model.points = LPJsonUtils.gson.toJson(temp);
            }

            // Debug log of the outgoing rotation in degrees and radians.
            LPLogger.d("******LPShapeConverter", "send : "+shape.rotateAngle + " : " + degrees2Radians(shape.rotateAngle));
        } else if (shape instanceof StraightLineShape) {
            // Straight lines are sent as open, unsmoothed doodles with no fill fields.
            model.smooth = false;
            model.name = LPConstants.ShapeType.Doodle;
            model.autoClosePath = false;
            List<PointF> points = shape.getPoints();
            if (needSetPointEncode == 0) {
                ArrayList<PointF> ps = new ArrayList<>();
                for (PointF point : points) {
                    ps.add(new PointF((point.x - offsetX)/width, (point.y - offsetY)/height));
                }
                model.encodeType = 2;
                model.points = PointsCodec.encode(ps);
            } else {
                ArrayList<LPShapeModel.ShapePoint> temp = new ArrayList<>();
                for (PointF point : points) {
                    temp.add(new LPShapeModel.ShapePoint(getFormattedRatio(point.x - offsetX, width), getFormattedRatio(point.y - offsetY, height)));
                }
                model.encodeType = 0;
                model.points = LPJsonUtils.gson.toJson(temp);
            }

        } else if (shape instanceof SingleArrowShape) {
            // Arrows of this class are sent as closed doodles whose outline comes from the points,
            // with an optional fill.
            model.name = LPConstants.ShapeType.Doodle;
            model.smooth = false;

            model.autoClosePath = true;
            List<PointF> points = shape.getPoints();

            if (((SingleArrowShape) shape).getFillPaint() != null) {
                model.fillAlpha = (float) ((SingleArrowShape) shape).getFillPaint().getAlpha() / 255f;
                model.fillStyle = String.format("#%06X" , (0xFFFFFF & ((SingleArrowShape) shape).getFillPaint().getColor()));
            } else {
                model.fillAlpha = 0f;
            }

            if (needSetPointEncode == 0) {
                ArrayList<PointF> ps = new ArrayList<>();
                for (PointF point : points) {
                    ps.add(new PointF((point.x - offsetX)/width, (point.y - offsetY)/height));
                }
                model.encodeType = 2;
                model.points = PointsCodec.encode(ps);
            } else {
                ArrayList<LPShapeModel.ShapePoint> temp = new ArrayList<>();
                for (PointF point : points) {
                    temp.add(new LPShapeModel.ShapePoint(getFormattedRatio(point.x - offsetX, width), getFormattedRatio(point.y - offsetY, height)));
                }
                model.encodeType = 0;
                model.points = LPJsonUtils.gson.toJson(temp);
            }

        } else if (shape instanceof OvalShape) {
            // Ovals are described by their box size instead of points; x and y, set above from the
            // source point, give the box origin.
            model.name = LPConstants.ShapeType.Oval;
            model.smooth = false;

            model.width = String.valueOf(((OvalShape) shape).getWidth() / width);
            model.height = String.valueOf(((OvalShape) shape).getHeight() / height);

            // Rotation is converted to radians as for doodles and images.
            model.rotate = degrees2Radians(shape.rotateAngle);

            if (((OvalShape) shape).getFillPaint() != null) {
                model.fillAlpha = (float) ((OvalShape) shape).getFillPaint().getAlpha() / 255f;
                model.fillStyle = String.format("#%06X" , (0xFFFFFF & ((OvalShape) shape).getFillPaint().getColor()));
            } else {
                model.fillAlpha = 0f;
            }
        } else if (shape instanceof ETriangleShape) {
            // Triangles follow the same closed-doodle encoding as rectangles.
            model.name = LPConstants.ShapeType.Doodle;
            model.smooth = false;
            model.autoClosePath = true;

            ArrayList<PointF> points = shape.getPoints();

            if (((ETriangleShape) shape).getFillPaint() != null) {
                model.fillAlpha = (float) ((ETriangleShape) shape).getFillPaint().getAlpha() / 255f;
                model.fillStyle = String.format("#%06X" , (0xFFFFFF & ((ETriangleShape) shape).getFillPaint().getColor()));
            } else {
                model.fillAlpha = 0f;
            }
            if (needSetPointEncode == 0) {
                ArrayList<PointF> ps = new ArrayList<>();
                for (PointF point : points) {
                    ps.add(new PointF((point.x - offsetX)/width, (point.y - offsetY)/height));
                }
                model.encodeType = 2;
                model.points = PointsCodec.encode(ps);
            } else {
                ArrayList<LPShapeModel.ShapePoint> temp = new ArrayList<>();
                for (PointF point : points) {
                    temp.add(new LPShapeModel.ShapePoint(getFormattedRatio(point.x - offsetX, width), getFormattedRatio(point.y - offsetY, height)));
                }
                model.encodeType = 0;
                model.points = LPJsonUtils.gson.toJson(temp);
            }
        }

        // The model is returned even when no branch matched.
        return model;
    }

    /**
     * Rebuilds a shape from a model, scaling fractions back by width and height and adding the
     * offsets. It returns null for a missing model, name or number, or for a name with no case.
     * Any exception inside the try is printed and swallowed. A failure after the shape object
     * exists still returns that partly configured shape, with its identity fields set.
     */
    public static Shape getShapeFromModel(LPShapeModel model, int width, int height, int offsetX, int offsetY) {
        if (model == null ||
            model.name == null ||
            model.number == null) {
            return null;
        }

        Shape shape = null;
        Paint paint = new Paint();
        // dashType 1 gives a dashed stroke of 10 px on and 10 px off; any other value leaves the
        // line solid.
        if (model.dashType == 1) {
            PathEffect effect = new DashPathEffect(new float[]{10, 10}, 0);
            paint.setPathEffect(effect);
        }
        // The try spans both switches, so parse errors in either one end conversion at the outer
        // catch.
        try {
            // The first switch builds paints and picks the shape class; the second sets positions
            // and points.
            switch (model.name) {
                case Mouse:
                case Point: {//激光笔
                    paint.setAntiAlias(true);
                    paint.setDither(true);
                    paint.setColor(Color.RED);

                    LaserShape laserShape = new LaserShape(paint);

                    shape = laserShape;

                    break;
                }
                case Doodle: {//画笔
                    paint.setAntiAlias(true);
                    paint.setDither(true);
                    paint.setStyle(Paint.Style.STROKE);
                    // Doodle line width is taken as pixels, not as a fraction of width.
                    paint.setStrokeWidth(Float.parseFloat(model.lineWidth));

                    Paint dodlePaint = null;
                    // Only a closed path can get a fill paint; open doodles use the stroke paint
                    // alone.
                    if (model.autoClosePath) {
                        try {
                            if (!TextUtils.isEmpty(model.strokeStyle)) {
                                paint.setColor(Color.parseColor(model.strokeStyle));
                            }
                        } catch (IllegalArgumentException e) {
                            // A malformed stroke color falls back to fully transparent.
                            paint.setColor(Color.parseColor("#00000000"));
                            e.printStackTrace();
                        }
                        // Alpha is applied after setColor because setColor replaces the whole ARGB
                        // value, including alpha; e.g. strokeAlpha 0.5 becomes 127.
                        if (model.strokeAlpha != null) {
                            paint.setAlpha((int) (model.strokeAlpha * 255));
                        }
                        // A fill paint is made only when there is a fillStyle and a non-zero
                        // fillAlpha. A bad fillStyle here is not caught by the inner handlers; it
                        // reaches the outer catch before shape is assigned, so the method returns
                        // null.
                        if (model.fillStyle != null && model.fillAlpha != null && model.fillAlpha != 0) {
                            dodlePaint = new Paint();
                            dodlePaint.setStyle(Paint.Style.FILL);
                            dodlePaint.setStrokeWidth(Float.parseFloat(model.lineWidth));
                            dodlePaint.setAntiAlias(true);
                            dodlePaint.setDither(true);
                            dodlePaint.setColor(Color.parseColor(model.fillStyle));
                            dodlePaint.setAlpha((int) (model.fillAlpha * 255));
                        }
                    } else {
                        try {
                            if (!TextUtils.isEmpty(model.strokeStyle)) {
                                paint.setColor(Color.parseColor(model.strokeStyle));
                            }
                        } catch (IllegalArgumentException e) {
                            paint.setColor(Color.parseColor("#00000000"));
                            e.printStackTrace();
                        }
                        if (model.strokeAlpha != null) {
                            paint.setAlpha((int) (model.strokeAlpha * 255));
                        }
                    }
                    // Rotation comes back in whole degrees through radians2Degrees.
                    DoodleShape doodleShape = new DoodleShape(paint, dodlePaint, radians2Degrees(model.rotate));

                    shape = doodleShape;

                    break;
                }
                case Text: {//文本
                    paint.setAntiAlias(true);
                    paint.setDither(true);
                    // Text size is a fraction of width, e.g. 0.03 on width 600 gives 18 px.
                    paint.setTextSize(Float.parseFloat(model.fontSize)* width);
                    try {
                        // For text, fillStyle is the glyph color; a malformed value falls back to
                        // transparent.
                        paint.setColor(Color.parseColor(model.fillStyle));
                    } catch (IllegalArgumentException e) {
                        paint.setColor(Color.parseColor("#00000000"));
                        e.printStackTrace();
                    }
                    // Applied after setColor so the color's own alpha does not override it.
                    if (model.fillAlpha != null) {
                        paint.setAlpha((int) (model.fillAlpha * 255));
                    }

                    TextShape textShape = new TextShape(paint);

                    shape = textShape;

                    break;
                }
                case Arrow: {//箭头图形
                    paint.setAntiAlias(true);
                    paint.setDither(true);
                    // Unlike lineWidth, thickness is a fraction of width, e.g. 0.005 on 800 gives
                    // 4 px.
                    paint.setStrokeWidth(Float.parseFloat(model.thickness) * width);
                    try {
                        paint.setColor(Color.parseColor(model.fillStyle));
                    } catch (IllegalArgumentException e) {
                        paint.setColor(Color.parseColor("#00000000"));
                        e.printStackTrace();
                    }

                    ArrowShape arrowShape = new ArrowShape(paint);

                    shape = arrowShape;

                    break;
                }
                case Rect: {//矩形
                    paint.setAntiAlias(true);
                    paint.setDither(true);
                    if (model.strokeAlpha != null) {
                        paint.setAlpha((int) (0));
                    }
                    paint.setStrokeWidth(Float.parseFloat(model.lineWidth));
                    try {
                        paint.setColor(Color.parseColor(model.strokeStyle));
                    } catch (IllegalArgumentException e) {
                        paint.setColor(Color.parseColor("#00000000"));
                        e.printStackTrace();
                    }
                    RectShape rectShape;
                    // The rectangle counts as filled whenever the model has any fillStyle,
                    // whatever fillAlpha holds.
                    rectShape = new RectShape(paint, model.fillStyle != null);
                    shape = rectShape;
                    break;
                }
                case Oval: {//椭圆
                    paint.setAntiAlias(true);
                    paint.setDither(true);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(Float.parseFloat(model.lineWidth));
                    try {
                        if (!TextUtils.isEmpty(model.strokeStyle)) {
                            paint.setColor(Color.parseColor(model.strokeStyle));
                        }
                    } catch (IllegalArgumentException e) {
                        paint.setColor(Color.parseColor("#00000000"));
                        e.printStackTrace();
                    }
                    OvalShape ovalShape;
                    // With a non-zero fillAlpha the oval gets the fill paint in place of the
                    // stroke paint; otherwise it gets the stroke paint.
                    if (model.fillAlpha != null && model.fillAlpha != 0) {
                        Paint ovalPaint = new Paint();
                        ovalPaint.setAntiAlias(true);
                        ovalPaint.setDither(true);
                        ovalPaint.setStyle(Paint.Style.FILL);
                        ovalPaint.setColor(Color.parseColor(model.fillStyle));
                        ovalPaint.setAlpha((int) (model.fillAlpha * 255));
                        ovalShape = new OvalShape(ovalPaint, model.fillAlpha != null && model.fillAlpha != 0);
                    } else {
                        ovalShape = new OvalShape(paint, model.fillAlpha != null && model.fillAlpha != 0);
                    }
                    shape = ovalShape;
                    // An oval gets its rotation, origin and box size here, so the second switch
                    // has no Oval case.
                    ovalShape.setAngle(radians2Degrees(model.rotate));
                    ovalShape.setSourcePoint(new PointF(Float.parseFloat(model.x) * width + offsetX, Float.parseFloat(model.y) * height + offsetY));
                    ovalShape.setWidth(Float.parseFloat(model.width) * width);
                    ovalShape.setHeight(Float.parseFloat(model.height) * height);
                    break;
                }
                case Bitmap: {//图片
                    // Only the rotation is set now; position, size and url follow in the second
                    // switch.
                    BitmapShape bitmapShape = new BitmapShape(paint, radians2Degrees(model.rotate));

                    shape = bitmapShape;

                    break;
                }
            }

            // Skipped when no case matched, so unknown names still return null.
            if (shape != null) {
                switch (model.name) {
                    case Bitmap:
                        // Provisional origin from x and y; it is replaced below when the model
                        // carries points.
                        shape.setSourcePoint(new PointF(Float.parseFloat(model.x) * width + offsetX, Float.parseFloat(model.y) * height + offsetY));
                        BitmapShape bitmapShape = (BitmapShape) shape;
                        ArrayList<PointF> points = new ArrayList<>();
                        if (!TextUtils.isEmpty(model.points)) {
                            // encodeType 2 means PointsCodec data; any other value is read as
                            // JSON.
                            if (model.encodeType == 2) {
                                points = PointsCodec.decode(model.points);
                            } else {
                                // This pass parses the array as PointF objects and writes the
                                // smallest x and y back into model.x and model.y, so the caller's
                                // model is changed.
                                if (!TextUtils.isEmpty(model.points)) {
                                    JsonParser jsonParser = new JsonParser();
                                    Gson gson = new Gson();
                                    JsonArray jsonArray = jsonParser.parse(model.points).getAsJsonArray();

                                    PointF point = gson.fromJson(jsonArray.get(0), PointF.class);
                                    model.x = String.valueOf(point.x);
                                    model.y = String.valueOf(point.y);

                                    for (JsonElement jo:jsonArray) {
                                        point = gson.fromJson(jo, PointF.class);
                                        if (point != null){
                                            model.x = String.valueOf(Math.min(Float.valueOf(model.x), point.x));
                                            model.y = String.valueOf(Math.min(Float.valueOf(model.y), point.y));
                                        }
                                    }
                                }

                                try {
                                    // The same text is parsed again as ShapePoint string pairs to
                                    // fill the point list; a failure here is printed and leaves
                                    // the list as far as it got.
                                    ArrayList<LPShapeModel.ShapePoint> ps = LPJsonUtils.gson.fromJson(model.points, new TypeToken<ArrayList<LPShapeModel.ShapePoint>>() {}.getType());
                                    for (LPShapeModel.ShapePoint p : ps) {
                                        PointF pointF = new PointF();
                                        pointF.x = Float.parseFloat(p.x);
                                        pointF.y = Float.parseFloat(p.y);
                                        points.add(pointF);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The bounding box of the points sets the origin and size. Example:
                            // (0.1, 0.2), (0.5, 0.2), (0.5, 0.6) on 1000×500 give origin (100,
                            // 100) plus offsets, width 400 and height 200. An empty list throws at
                            // get(0) and ends at the outer catch.
                            float minX = points.get(0).x, maxX = points.get(0).x, minY = points.get(0).y, maxY = points.get(0).y;
                            for (int i = 1; i < points.size(); i++) {
                                PointF pn = points.get(i);
                                minX = Math.min(minX, pn.x);
                                maxX = Math.max(maxX, pn.x);
                                minY = Math.min(minY, pn.y);
                                maxY = Math.max(maxY, pn.y);
                            }
                            shape.setSourcePoint(new PointF(minX * width + offsetX, minY * height + offsetY));

                            bitmapShape.setWidth((maxX - minX) * width);
                            bitmapShape.setHeight((maxY - minY) * height);
                            // Ratio is height over width, 0.5 in the example above.
                            bitmapShape.setRatio(bitmapShape.getHeight() / bitmapShape.getWidth());
                        } else {
                            // Without points, size comes from the width and height fractions, and
                            // the origin stays as set from x and y.
                            bitmapShape.setWidth(Float.parseFloat(model.width) * width);
                            bitmapShape.setHeight(Float.parseFloat(model.height) * height);
                            bitmapShape.setRatio(bitmapShape.getHeight() / bitmapShape.getWidth());
                        }

                        // The url is set last, after the geometry is in place.
                        bitmapShape.setUrl(model.url);

                        break;
                    case Text:
                        // Text is placed by its origin; its content, wrap width and font style
                        // follow.
                        shape.setSourcePoint(new PointF(Float.parseFloat(model.x) * width + offsetX, Float.parseFloat(model.y) * height + offsetY));
                        ((TextShape) shape).setText(model.text);
                        // A maxWidth at or below 1e-6 counts as unset. A set value scales by
                        // width, e.g. 0.5 on 800 gives 400 px.
                        if (model.maxWidth <= 1e-6f) {
                            if (Float.parseFloat(model.x) >= width) {
                                ((TextShape) shape).setMaxLineWidth(width);
                            } else {
                                ((TextShape) shape).setMaxLineWidth(width - Float.parseFloat(model.x));
                            }
                        } else {
                            ((TextShape) shape).setMaxLineWidth(model.maxWidth * width);
                        }
                        ((TextShape) shape).setTextBold(model.fontWeight);
                        ((TextShape) shape).setTextItalic(model.fontItalic);
                        break;
                    case Rect:
                        // Rectangle size is truncated to whole pixels, e.g. 0.255 × 600 = 153.0
                        // gives 153.
                        shape.setSourcePoint(new PointF(Float.parseFloat(model.x) * width + offsetX, Float.parseFloat(model.y) * height + offsetY));
                        ((RectShape) shape).setWidth((int) ((Float.parseFloat(model.width) * width)));
                        ((RectShape) shape).setHeight((int) ((Float.parseFloat(model.height) * height)));
                        break;
                    case Point:
                    case Mouse:
                        // x 为 "-1" 时激光笔点无效
                        if ("-1".equals(model.x)) {
                            ((LaserShape) shape).setValid(false);
                        } else {
                            shape.setSourcePoint(new PointF(Float.parseFloat(model.x) * width + offsetX, Float.parseFloat(model.y) * height + offsetY));
                        }
                        break;
                    case Arrow:
                        // The end point is cast to int before the offset is added. measureArrow is
                        // called last, after both endpoints are set.
                        shape.setSourcePoint(new PointF(Float.parseFloat(model.x) * width + offsetX, Float.parseFloat(model.y) * height + offsetY));

                        ((ArrowShape) shape).setEx(((int) (Float.parseFloat(model.endX) * width)) + offsetX);
                        ((ArrowShape) shape).setEy(((int) (Float.parseFloat(model.endY) * height))+ offsetY);

                        ((ArrowShape) shape).measureArrow();
                        break;
                    case Doodle:
                        // The origin is optional for doodles; without x and y the shape keeps its
                        // default source point.
                        if (model.x != null && model.y != null) {
                            shape.setSourcePoint(new PointF(Float.parseFloat(model.x) * width + offsetX, Float.parseFloat(model.y) * height + offsetY));
                        }
                        ((DoodleShape) shape).autoClosePath = model.autoClosePath;
                        // Points are rebuilt in canvas pixels: fraction × size + offset, e.g. 0.5
                        // on width 600 with offsetX 50 gives 350.
                        ArrayList<PointF> points1 = new ArrayList<>();
                        if (model.encodeType == 2) {
                            List<PointF> pointFS = PointsCodec.decode(model.points);//解码压缩的点数据

                            for (PointF p1 : pointFS) {
                                PointF temp = new PointF();
                                temp.x = p1.x * width + offsetX;
                                temp.y = p1.y * height + offsetY;
                                points1.add(temp);
                            }
                        } else {
                            // A JSON failure is printed here and keeps the points parsed so far,
                            // so the doodle is still finished below.
                            try {
                                ArrayList<LPShapeModel.ShapePoint> ps = LPJsonUtils.gson.fromJson(model.points, new TypeToken<ArrayList<LPShapeModel.ShapePoint>>() {}.getType());
                                for (LPShapeModel.ShapePoint p1 : ps) {
                                    PointF temp = new PointF();
                                    temp.x = Float.parseFloat(p1.x) * width + offsetX;
                                    temp.y = Float.parseFloat(p1.y) * height + offsetY;
                                    points1.add(temp);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        ((DoodleShape) shape).setPoints(points1);
                        ((DoodleShape) shape).index = model.index;
                        ((DoodleShape) shape).isEnd = model.isEnd;
                        ((DoodleShape) shape).setSmooth(model.smooth);
                        break;
                }
            }
        } catch (Exception e) {
            // Errors are only printed, and the method falls through to return whatever shape was
            // built.
            e.printStackTrace();
        }

        // Identity and dash type are copied even onto a shape that stopped partway through the
        // steps above.
        if (shape != null) {
            shape.id = model.id;
            shape.number = model.number;
            shape.dashType = model.dashType;
            shape.name = model.userName;
        }

        return shape;
    }

    /**
     * Rounds to the nearest whole degree and folds 360 into 0, e.g. 6.28 rad is about 359.8°,
     * which rounds to 360 and returns 0. Negative angles are not folded, so -0.5 rad gives -29.
     */
    private static float radians2Degrees(float radians) {
        float angle = Math.round(Math.toDegrees(radians));
        if (angle == 360f) {
            angle = 0f;
        }
        return angle;
    }

    /**
     * Example: 90 degrees gives about 1.5708.
     */
    private static float degrees2Radians(float degrees) {
        return (float) Math.toRadians(degrees);
    }

    /**
     * The field is qualified by the class name because the parameter shares its name. The stored
     * number reaches every model built afterwards.
     */
    public static void setUserInfo(String userName, String USER_NUMBER) {
        LPShapeConverter.USER_NUMBER = USER_NUMBER;
        LPShapeConverter.USER_NAME = userName;
    }
}
