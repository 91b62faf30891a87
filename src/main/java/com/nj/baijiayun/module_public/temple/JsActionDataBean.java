/*
 * Gson model for an action sent from JavaScript. It holds an action name, a url and a parameter
 * object. @Keep preserves the field names that reflection relies on. Getters normalise some values
 * so callers need fewer null and range checks.
 */
package com.nj.baijiayun.module_public.temple;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class JsActionDataBean {
    @SerializedName("name")
    private String name;

    @SerializedName("url")
    private String url;
    @SerializedName("params")
    private JsActionParams params;


    public String getName() {
        return name;
    }

    public JsActionParams getParams() {
        // Never returns null. A missing params object yields a fresh empty one whose ints read 0,
        // except getNum, which reads 1.
        return params == null ? new JsActionParams() : params;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPay() {
        // Null-safe, since the literal is compared against the possibly null name.
        return "pay".equals(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParams(JsActionParams params) {
        this.params = params;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Parameters for every action type share one flat object; each action reads only the keys it
     * needs.
     */
    public static class JsActionParams {
        @SerializedName("num")
        private int num;
        @SerializedName("id")
        private int id;
        @SerializedName("index")
        private int index;
        @SerializedName("type")
        private int type;
        @SerializedName("name")
        private String name;
        @SerializedName("orderNumber")
        private String orderNumber;
        @SerializedName("payType")
        private String payType;
        @SerializedName("shop_id")
        private int shopId;
        @SerializedName("url")
        private String url;
        /**
         * The JSON key must stay exactly as written; the Java name differs from it.
         */
        @SerializedName("redirct_path")
        private String redirectPath;
        @SerializedName("color")
        private String color;
        @SerializedName("file_url")
        private String fileUrl;
        @SerializedName("photoType")
        private int photoType;
        @SerializedName("course_id")
        private String courseId;
        @SerializedName("visible")
        private int visible;// 1 有效

        public String getColor() {
            return color;
        }

        public String getCourseId() {
            return courseId;
        }

        public String getName() {
            return name;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public int getId() {
            return id;
        }

        public int getIndex() {
            return index;
        }

        public int getNum() {
            // Clamps to at least 1: a missing or 0 value gives 1, -3 gives 1, and 5 stays 5.
            return num<1?1:num;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public String getPayType() {
            return payType;
        }

        public String getRedirectPath() {
            return redirectPath;
        }

        public int getShopId() {
            return shopId;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public boolean isVisible() {
            // Only the value 1 counts as visible. 0, a missing key or any other number reads as
            // false.
            return visible == 1;
        }

        public boolean isPhotoType() {
            // Like isVisible, only 1 is true.
            return 1 == photoType;
        }
    }
}
