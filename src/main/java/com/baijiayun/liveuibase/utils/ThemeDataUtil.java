/*
 * Supplies theme colors and themed drawables, letting colors loaded at runtime override what theme
 * attributes resolve to. initThemeConfig parses hex strings from a CustomColor into a static map
 * from attribute id to color int. getColorFromThemeConfigByAttrId returns the mapped color when
 * there is one, and otherwise the value the context's theme resolves. The ColorStateList and
 * drawable builders read colors through that lookup, so they reflect the overrides loaded when
 * they are called. The map is static state shared by all callers: clearConfig empties it and
 * getThemeConfig exposes it directly.
 */
package com.baijiayun.liveuibase.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.baijiayun.livecore.models.launch.CustomColor;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;

import java.util.HashMap;
import java.util.Map;

public class ThemeDataUtil {

    /**
     * Null until initThemeConfig first receives a non-null CustomColor; null and empty behave
     * differently in getColorFromThemConfigByColorId.
     */
    private static HashMap<Integer, Integer> themeConfig = null;

    public static ColorStateList getColorCheckWhite2MainText(Context context){
        // A null context gets a list with no state specs instead of an exception.
        if(context == null) return new ColorStateList(new int[][]{}, new int[]{0});
        // The first matching spec wins: checked views get white, and all others get the main text
        // color.
        int[][] statsus = new int[][]{{android.R.attr.state_checked},{-android.R.attr.state_checked}};
        int[] colorValues = new int[]{ContextCompat.getColor(context, R.color.base_white),getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color)};
        return new ColorStateList(statsus, colorValues);
    }

    public static ColorStateList getColorSelectProduct2MainText(Context context){
        if(context == null) return new ColorStateList(new int[][]{}, new int[]{0});
        int[][] statsus = new int[][]{{android.R.attr.state_selected},{-android.R.attr.state_selected}};
        int[] colorValues = new int[]{getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color),getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color)};
        return new ColorStateList(statsus, colorValues);
    }

    public static ColorStateList getColorSelectProduct2NegativeBG(Context context){
        if(context == null) return new ColorStateList(new int[][]{}, new int[]{0});
        int[][] statsus = new int[][]{{android.R.attr.state_selected},{-android.R.attr.state_selected}};
        int[] colorValues = new int[]{getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color),getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_negative_bg_color)};
        return new ColorStateList(statsus, colorValues);
    }

    public static ColorStateList getColorEnableMainText2Warning(Context context){
        // Enabled views get the themed main text color; disabled views get the fixed warning color
        // resource, which no config can override.
        return getColorFromDifferentState(context, R.attr.base_theme_window_main_text_color,R.color.base_warning_color);
    }


    /**
     * 获取可用/不可用两种状态的颜色对照表
     * @param unCheckId 可用状态下的颜色属性ID
     * @param checkId 不可用状态下的色值ID
     * @return 返回{@link ColorStateList}
     */
    private static ColorStateList getColorFromDifferentState(Context context, int unCheckId, int checkId){
        if(context == null) return new ColorStateList(new int[][]{}, new int[]{0});
        // Enabled is listed first, so an enabled view never falls through to the disabled color.
        int[][] statsus = new int[][]{{android.R.attr.state_enabled},{-android.R.attr.state_enabled}};
        int[] colorValues = new int[]{getColorFromThemeConfigByAttrId(context, unCheckId),ContextCompat.getColor(context, checkId)};
        return new ColorStateList(statsus, colorValues);
    }

    /**
     * 构造通用窗口背景（窗口背景色 + 圆角）
     */
    public static Drawable getCommonWindowBg(Context context){
        // Returns null for a null context; the background color follows any loaded override, while
        // the corner radius comes from a dimension resource.
        if(context == null) return null;
        return new DrawableBuilder()
                .solidColor(getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius)).build();
    }

    /**
     * 构造带描边的通用窗口背景（窗口背景色 + 圆角 + 描边）
     */
    public static Drawable getCommonWindowBgWithBorder(Context context){
        if(context == null) return null;
        // The stroke width 1 is passed without dp conversion, unlike getUserTagBg, which converts
        // 1dp; the stroke color is a fixed resource.
        return new DrawableBuilder()
                .solidColor(getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius))
                .strokeWidth(1)
                .strokeColor(ContextCompat.getColor(context, R.color.base_bg_stroke)).build();
    }



    /**
     * 构造用户标签背景样式
     */
    public static Drawable getUserTagBg(Context context){
        // Only a corner radius and a stroke in the product color are set; no fill color is given.
        if(context == null) return null;
        return  new DrawableBuilder()
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius))
                .strokeColor(getColorFromThemeConfigByAttrId(context,R.attr.base_theme_live_product_color))
                .strokeWidth(DisplayUtils.dip2px(context, 1f)).build();
    }
    /**
     * 根据资源颜色id从配置文件中取出颜色值
     * @param colorId
     * @return 如果出错了，返回设置为红色
     */
    public static int getColorFromThemConfigByColorId(Context context, int colorId){
        // With no config loaded, the color resource is read directly and a failure is not caught,
        // so the red fallback below applies only once a map exists.
        if(themeConfig == null) return ContextCompat.getColor(context, colorId);
        // A configured color wins when one of its attribute keys resolves, in the context's theme,
        // to exactly this color resource id; each entry costs one theme lookup.
        for (Map.Entry<Integer, Integer> entry : themeConfig.entrySet()){
            int key = entry.getKey() == null ? 0 : entry.getKey();
            int value = entry.getValue() == null ? 0 : entry.getValue();
            if(colorId == ThemeDataUtil.getResIdByAttributeId(context, key)) return value;
        }
        // Color.RED is returned when getColor throws, for example when the id is not a color
        // resource; the error is logged, not rethrown.
        int result = Color.RED;
        try {
            result = ContextCompat.getColor(context, colorId);
        }catch (Exception e){
            LPLogger.e("("+colorId+") 不是 color res id");
            e.printStackTrace();
        }
        return result;
    }

    private static int getColorByAttributeId(Context context,int attrId){
        int result;
        try {
            TypedValue typedValue = new TypedValue();
            // With resolveRefs true, data holds the final color value when the attribute points to
            // a color; the boolean result of resolveAttribute is not checked.
            context.getTheme().resolveAttribute(attrId, typedValue, true);
            result = (int) typedValue.data;
        }catch (Exception e){
            LPLogger.e("颜色没找到！"+attrId);
            result = 0;
        }
        return result;
    }

    private static int getResIdByAttributeId(Context context,int attrId){
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attrId, typedValue, true);
        // resourceId is the resource the attribute finally points to;
        // getColorFromThemConfigByColorId compares it with the caller's id.
        return typedValue.resourceId;
    }


    /**
     * 根据资源属性 id 从配置文件中取出颜色值
     * @param attributeId
     * @return 如果配置文件没有初始化过，那么就从系统中取颜色配置，而不是从自定义配置中取
     */
    public static int getColorFromThemeConfigByAttrId(Context context, int attributeId){
        // The theme value is always resolved first and is used whenever the map is missing or has
        // no entry for this attribute.
        int systemColor = getColorByAttributeId(context, attributeId);
        if(themeConfig == null) return systemColor;
        Integer color = themeConfig.get(attributeId);
        if(color != null) return color;
        return systemColor;
    }

    /**
     * 根据资源属性 id 从配置文件中取出颜色值,并且设置透明度
     * @param attributeId
     * @return 如果配置文件没有初始化过，那么就从系统中取颜色配置，而不是从自定义配置中取
     */
    public static int getColorFromThemeConfigByAttrIdWithAlpha(Context context, int attributeId,float alpha){
        int color = getColorFromThemeConfigByAttrId(context, attributeId);
        // The original alpha is dropped: alpha is clamped to 0..1 and rounded, so 0.5 gives
        // (int)(127.5+0.5) = 128, and 0xFF336699 becomes 0x80336699.
        int rgb = color & 0xFFFFFF;
        alpha = Math.max(0 , Math.min(1 , alpha));
        return rgb | ((int) (alpha * 255.0f + 0.5f) << 24);
    }

    public static void clearConfig(){
        // Leaves an empty map rather than null, so later lookups still take the config path and
        // fall back when no entry is found.
        if(themeConfig != null) themeConfig.clear();
    }

    public static void initThemeConfig(CustomColor color){
        // A null argument leaves any existing config untouched.
        if(color == null) return;
        // An existing map is cleared and refilled, so colors missing from the new CustomColor go
        // back to their theme values.
        if(themeConfig == null) themeConfig = new HashMap<>();
        else themeConfig.clear();
        putColor2ThemeConfig(R.attr.base_theme_live_product_color,color.productColor);
        putColor2ThemeConfig(R.attr.base_theme_window_bg_color, color.windowBgColor);
        // This turns a "#RRGGBB" window color into "#E6RRGGBB", an alpha of 0xE6. An 8-digit input
        // has its alpha replaced by 0xE6.
        if(color.windowBgColor != null) color.brandContainerColor = (color.windowBgColor.startsWith("#") && color.windowBgColor.length() == 9)
                ? "#E6" + color.windowBgColor.substring(3) : color.windowBgColor.replace("#","#E6");
        // brandContainerColor on the passed CustomColor is overwritten whenever windowBgColor is
        // set; otherwise whatever value it already held is used.
        putColor2ThemeConfig(R.attr.base_theme_brand_container_color, color.brandContainerColor);
        putColor2ThemeConfig(R.attr.base_theme_room_bg_color, color.roomBgColor);
        putColor2ThemeConfig(R.attr.base_theme_blackboard_color, color.blackboardColor);
        putColor2ThemeConfig(R.attr.base_theme_bottom_menu_text_color, color.bottomMenuTextColor);
        putColor2ThemeConfig(R.attr.base_theme_window_main_text_color, color.mainTextColor);
        putColor2ThemeConfig(R.attr.base_theme_window_assistant_text_color, color.assistantTextColor);
        putColor2ThemeConfig(R.attr.base_theme_dialog_negative_bg_color, color.negativeBgColor);
        putColor2ThemeConfig(R.attr.base_theme_dialog_negative_text_color, color.negativeTextColor);
        putColor2ThemeConfig(R.attr.base_theme_dialog_positive_text_color, color.positiveTextColor);
    }

    private static void putColor2ThemeConfig(int draId, String hexValue){
        // Empty strings and strings without '#' are skipped, leaving that attribute to the theme;
        // a string with '#' that Color.parseColor cannot read throws IllegalArgumentException out
        // of initThemeConfig.
        if(!TextUtils.isEmpty(hexValue) && hexValue.contains("#")) themeConfig.put(draId, Color.parseColor(hexValue));
    }

    public static HashMap<Integer, Integer> getThemeConfig() {
        // Returns the live map, not a copy, so changes made through it affect every lookup; it is
        // null before any config is loaded.
        return themeConfig;
    }

}
