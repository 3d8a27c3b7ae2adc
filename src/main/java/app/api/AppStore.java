/*
 * Gives presenters static access to the API services: each getter returns its implementation
 * class's getInstance(), so presenters depend only on the service interfaces and never construct
 * an implementation themselves.
 */
package app.api;

import app.service.AiImageApi;
import app.service.CategoryApi;
import app.service.ChatApi;
import app.service.CollectApi;
import app.service.ExploreApi;
import app.service.PublicApi;
import app.service.TemplateService;
import app.service.UserService;

/**
 * Hands the presenters the API singletons.
 */
public class AppStore {

    public static UserService getUserService() {
        return UserServiceImpl.getInstance();
    }

    public static PublicApi getPublicApi() {
        return PublicApiImpl.getInstance();
    }

    public static ChatApi getChatApi() {
        return ChatApiImpl.getInstance();
    }

    public static CollectApi getCollectApi() {
        return CollectApiImpl.getInstance();
    }

    public static ExploreApi getExploreApi() {
        return ExploreApiImpl.getInstance();
    }

    public static CategoryApi getCategoryApi() {
        return CategoryApiImpl.getInstance();
    }

    public static TemplateService getTemplateService() {
        return TemplateServiceImpl.getInstance();
    }

    public static AiImageApi getAiImageApi() {
        return AiImageApiImpl.getInstance();
    }
}
