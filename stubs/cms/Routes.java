package cms;

/**
 * The CMS stand-in's routes, one for each request method of the app's CTMediaCloudRequest that a job uses.
 */
class Routes {

    static void register(CmsServer cms) {
        cms.route("stat/appstart", params -> null);
    }
}
