/*
 * Maps the preset's JSON into beans that are read only through getters: an apk with an integer
 * version and a url, a splash with an image and a url, a sidebar image, a list of banners that
 * each pair an image with a url, and a list of categories with an id and a name. Nothing here
 * fills in or checks a field, so one the parser leaves unset keeps its Java default: null, or 0
 * for version and id.
 */
package tv.torbetor.co.atfield.api.model;

import java.util.List;

/**
 * The site's app.json: latest apk, splash, sidebar image, banners and the feed's categories.
 */
public class Preset {

    private ApkBean apk;
    private SplashBean splash;
    /**
     * A bare string, unlike splash and banners, which each pair an image with a link.
     */
    private String sidebar;
    private List<BannerBean> banner;
    private List<CategoryBean> category;

    public ApkBean getApk() {
        return apk;
    }

    public SplashBean getSplash() {
        return splash;
    }

    public String getSidebar() {
        return sidebar;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<CategoryBean> getCategory() {
        return category;
    }

    public static class ApkBean {
        private int version;
        private String url;

        public int getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class SplashBean {
        private String image;
        private String url;

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class BannerBean {
        private String url;
        private String image;

        public String getUrl() {
            return url;
        }

        public String getImage() {
            return image;
        }
    }

    public static class CategoryBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
