/*
 * Collects shape_add, shape_append, shape_del and shape_update messages into one list in arrival
 * order and rebuilds what one page shows at a time. sliceCurrentShapes takes the time range, keeps
 * one doc and page, cuts everything up to the last shape_del with empty ids, applies targeted
 * deletes, then folds appends into their adds. Both helpers recurse on freshly filtered lists, and
 * the consumed flags they use live on signals shared with shapeSignals.
 */
package com.baijiayun.playback.signalanalysisengine.signal;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ShapeSignalSelector extends BaseSignalSelector {
    private List<ShapeSignal> shapeSignals = new ArrayList<>();
    private List<ShapeSignal> pendingSignals = new ArrayList<>();

    /**
     * For each shape_add not yet marked, mark it consumed and drop the shape_append signals with
     * the same number, then start over on the filtered list. The consumed flag is stored on the
     * shared signal, so callers clear it before each pass.
     */
    private List<ShapeSignal> applyShapeAdds(List<ShapeSignal> shapes) {
        // Each call marks one unconsumed shape_add, so recursion depth is at most the number of
        // adds, ending when a pass finds none.
        for (ShapeSignal shape : shapes) {
            if (shape.consumed) continue;
            if (!"shape_add".equals(shape.getMessageType())) continue;
            shape.consumed = true;
            List<ShapeSignal> filterShapes = new ArrayList<>();
            // Appends with the add's number are dropped whether they come before or after it; the
            // add itself and signals of other types stay.
            for (ShapeSignal otherShape : shapes) {
                if ("shape_append".equals(otherShape.getMessageType()) && shape.getNumber().equals(otherShape.getNumber()))
                    continue;
                filterShapes.add(otherShape);
            }
            return applyShapeAdds(filterShapes);
        }
        return shapes;
    }

    /**
     * Finds the first shape_del with a non-empty id list, removes it and every signal whose shape
     * id equals one of its comma-separated ids, and recurses until none is left; e.g. del "a,b"
     * over [add a, add b, add c, del] leaves [add c]. Ids must match exactly, so "a, b" would not
     * remove b.
     */
    private List<ShapeSignal> applyShapeDeletes(List<ShapeSignal> shapes) {
        for (int i = 0; i < shapes.size(); i++) {
            ShapeSignal shape = shapes.get(i);
            if ("shape_del".equals(shape.getMessageType()) && shape.getShapeIds() != null && !shape.getShapeIds().equals(""))
            {
                List<String> shapeIdList = Arrays.asList(shape.getShapeIds().split(","));
                List<ShapeSignal> filterShapes = new ArrayList<>();
                for (i=0; i<shapes.size(); i++) {
                    if (shapes.get(i) == shape || shapeIdList.contains(shapes.get(i).getShapeIds())) continue;
                    filterShapes.add(shapes.get(i));
                }
                return applyShapeDeletes(filterShapes);
            }
        }
        return shapes;
    }

    public List<? extends Signal> sliceForPage(String docId, int page, int beginning, int currentTime) {
        List<? extends Signal> allShapes = slice(beginning, currentTime);
        for (Iterator iterator = allShapes.iterator(); iterator.hasNext();) {
            ShapeSignal shape = (ShapeSignal)iterator.next();
            if (!shape.getDocId().equals(docId) || shape.getPage() != page) {
                iterator.remove();
            }
        }
        return allShapes;
    }

    /**
     * Example: [add n5, append n5, del "", add n7, append n7, add x, del "x"] becomes [add n7,
     * append n7, add x, del "x"] after the cut, [add n7, append n7] after deletes, and [add n7]
     * after adds.
     */
    public List<? extends Signal> sliceCurrentShapes(String docId, int page, int beginning, int currentTime) {
        List allShapes = slice(beginning, currentTime);
        for (Iterator iterator = allShapes.iterator(); iterator.hasNext();) {
            ShapeSignal shape = (ShapeSignal)iterator.next();
            if (!shape.getDocId().equals(docId) || shape.getPage() != page) {
                iterator.remove();
            }
        }
        // Searches from the end for the last shape_del with no ids; it and everything before it
        // are cut, so only later signals count.
        int lastShapeDelIndex = -1;
        for (int i = allShapes.size() - 1; i >= 0; i--) {
            ShapeSignal shape = (ShapeSignal)allShapes.get(i);
            if ("shape_del".equals(shape.getMessageType()) && (shape.getShapeIds() == null || shape.getShapeIds().equals(""))) {
                lastShapeDelIndex = i;
                break;
            }
        }
        if (lastShapeDelIndex != -1) {
            if (allShapes.size() > lastShapeDelIndex) {
                allShapes = allShapes.subList(lastShapeDelIndex + 1, allShapes.size());
            }
        }
        allShapes = applyShapeDeletes(allShapes);
        // Marks left by an earlier call sit on the shared signals; without clearing them
        // applyShapeAdds would skip those adds and keep their appends.
        for (Object signal : allShapes) {
            ((ShapeSignal) signal).consumed = false;
        }
        return applyShapeAdds(allShapes);
    }

    @Override
    public void clear() {
        shapeSignals.clear();
        pendingSignals.clear();
    }

    @Override
    public boolean doSelector(String protocol, int time, JsonObject dataJson) {
        int offsetMillisecond;  // offset_timestamp_ms，缺省时为 -1001
        if (dataJson.has("offset_timestamp_ms")) {
            offsetMillisecond = dataJson.get("offset_timestamp_ms").getAsInt();
        } else {
            offsetMillisecond = -1001;
        }

        // Switching on a String throws NullPointerException for a null protocol, unlike the equals
        // checks in the other selectors.
        switch (protocol) {
            case "shape_add":
            case "shape_append": {
                ShapeSignal shapeSignal = buildShapeSignal(protocol, time, offsetMillisecond, dataJson);
                if (shapeSignal != null) {
                    shapeSignals.add(shapeSignal);
                }
                // A shape_add or shape_append without a shape object is not stored and reports
                // false.
                return shapeSignal != null;
            }
            case "shape_del": {
                ShapeSignal shapeSignal = new ShapeSignal(dataJson.toString(), time, protocol, offsetMillisecond);
                shapeSignal.setDocId(dataJson.get("doc_id").getAsString());
                shapeSignal.setPage(dataJson.get("page").getAsInt());
                // The whole shape_id text is kept; applyShapeDeletes splits it on commas, and an
                // empty value makes sliceCurrentShapes cut off earlier signals.
                shapeSignal.setShapeIds(dataJson.get("shape_id").getAsString());
                shapeSignals.add(shapeSignal);
                return true;
            }
            case "shape_update": {
                // shape_update keeps no ids or number, so neither helper removes it.
                ShapeSignal shapeSignal = new ShapeSignal(dataJson.toString(), time, protocol, offsetMillisecond);
                shapeSignal.setDocId(dataJson.get("doc_id").getAsString());
                shapeSignal.setPage(dataJson.get("page").getAsInt());
                shapeSignals.add(shapeSignal);
                return true;
            }
        }

        return false;
    }

    @Override
    public List<? extends Signal> slice(int startTime, int endTime) {
        int fromIndex = SignalListUtil.searchIndex(shapeSignals, startTime, false);
        int toIndex = SignalListUtil.searchIndex(shapeSignals, endTime, false);
        // Copied into a new LinkedList so callers can remove from the result, as sliceForPage
        // does, without changing shapeSignals.
        return new LinkedList<>(SignalListUtil.safeSubList(shapeSignals, fromIndex, toIndex));
    }

    /**
     * Returns null when shape is missing; doc_id, page, shape.id and shape.number must be present,
     * while shape.index is optional.
     */
    private ShapeSignal buildShapeSignal(String protocol, int time, int offsetMillisecond, JsonObject dataJson) {
        if (!dataJson.has("shape")) {
            return null;
        }

        ShapeSignal shapeSignal = new ShapeSignal(dataJson.toString(), time, protocol, offsetMillisecond);
        shapeSignal.setDocId(dataJson.get("doc_id").getAsString());
        shapeSignal.setPage(dataJson.get("page").getAsInt());

        JsonObject shape = dataJson.get("shape").getAsJsonObject();
        shapeSignal.setShapeIds(shape.get("id").getAsString());
        if (shape.has("index")) {
            shapeSignal.setIndex(shape.get("index").getAsInt());
        }
        shapeSignal.setNumber(shape.get("number").getAsString());

        return shapeSignal;
    }
}
