// Part of the backend stand-in (see Backend): e-learning: titles, chapters, scenes and their completion.
// Seed tables: elTitle (id, typeId, configureViewId, languageIds, languages, name, image, synopsis,
// text = the HTML template), elChapter (id, titleId, name, image, synopsis, assessment), elScene (id,
// chapterId, levelId, name, synopsis, embedUrl, minimumDuration in minutes). Each member's watching
// time and completion are rows of elProgress (customerId, sceneId, spentTime, isCompletion).
package server;

import java.util.LinkedHashMap;
import java.util.Map;

final class LearningOps {
    private LearningOps() {
    }

    /** The title's or chapter's id list holds the language, or no language was chosen. */
    private static boolean inLanguage(Map<String, String> title, String languageId) {
        return languageId.isEmpty() || ("," + title.get("languageIds") + ",").contains("," + languageId + ",");
    }

    private static Map<String, String> progress(Store store, String customerId, String sceneId) {
        for (Map<String, String> row : store.where("elProgress", "customerId", customerId)) {
            if (row.get("sceneId").equals(sceneId)) {
                return row;
            }
        }
        return null;
    }

    private static boolean completed(Store store, String customerId, String sceneId) {
        Map<String, String> row = progress(store, customerId, sceneId);
        return row != null && row.get("isCompletion").equals("1");
    }

    static void register(Backend backend) {
        Store store = backend.store;

        backend.on("GetELearningDetails", request -> {
            if (LoginOps.memberById(store, request.text("ActorId")) == null) {
                return "";
            }
            StringBuilder titles = new StringBuilder();
            for (Map<String, String> title : store.where("elTitle", "typeId", request.text("ELearningTypeId"))) {
                if (inLanguage(title, request.text("LanguageID"))) {
                    titles.append(Xml.wrap("a:ElearningJson", Xml.el("a:Template", title.get("text")),
                            Xml.el("a:ChapterCount", store.where("elChapter", "titleId", title.get("id")).size()),
                            Xml.el("a:Synopsis", title.get("synopsis")), Xml.el("a:TitleName", title.get("name")),
                            Xml.el("a:TitleImg", title.get("image")), Xml.el("a:E_Learning_Title_Id", title.get("id")),
                            Xml.el("a:ConfigureViewId", title.get("configureViewId")),
                            Xml.el("a:AvailableLanguages", title.get("languages")),
                            Xml.el("a:AvailableLanguagesID", title.get("languageIds"))));
                }
            }
            return titles.toString();
        });

        backend.on("GetELearnChapterDetails", request -> {
            String customerId = request.text("ActorId");
            Map<String, String> title = store.find("elTitle", "id", request.text("TitleId"));
            if (LoginOps.memberById(store, customerId) == null || title == null || !inLanguage(title, request.text("LanguageID"))) {
                return "";
            }
            StringBuilder chapters = new StringBuilder();
            for (Map<String, String> chapter : store.where("elChapter", "titleId", title.get("id"))) {
                int scenes = 0;
                int done = 0;
                for (Map<String, String> scene : store.where("elScene", "chapterId", chapter.get("id"))) {
                    scenes++;
                    done += completed(store, customerId, scene.get("id")) ? 1 : 0;
                }
                chapters.append(Xml.wrap("a:ELearnChapter", Xml.el("a:ChapterImage", chapter.get("image")),
                        Xml.el("a:ChapterId", chapter.get("id")), Xml.el("a:ChapterName", chapter.get("name")),
                        Xml.el("a:Synopsis", chapter.get("synopsis")), Xml.el("a:TitleId", title.get("id")),
                        Xml.el("a:IsAssessmentConfigured", chapter.getOrDefault("assessment", "0")),
                        Xml.el("a:SceneCompleted", done), Xml.el("a:SceneCount", scenes),
                        Xml.el("a:Description", chapter.get("synopsis")),
                        Xml.el("a:AssessmentConfigID", chapter.getOrDefault("assessment", "0"))));
            }
            return chapters.toString();
        });

        backend.on("GetSceneDetails", request -> {
            String customerId = request.text("ActorId");
            Map<String, String> chapter = store.find("elChapter", "id", request.text("ChapterId"));
            if (LoginOps.memberById(store, customerId) == null || chapter == null) {
                return "";
            }
            Map<String, String> title = store.find("elTitle", "id", chapter.get("titleId"));
            StringBuilder scenes = new StringBuilder();
            for (Map<String, String> scene : store.where("elScene", "chapterId", chapter.get("id"))) {
                Map<String, String> watched = progress(store, customerId, scene.get("id"));
                scenes.append(Xml.wrap("a:ELearnScene", Xml.el("a:LevelId", scene.get("levelId")),
                        Xml.el("a:IsAssessmentConfigured", chapter.getOrDefault("assessment", "0")),
                        Xml.el("a:AssessmentConfigID", chapter.getOrDefault("assessment", "0")),
                        Xml.el("a:ChapterName", chapter.get("name")), Xml.el("a:ChapterId", chapter.get("id")),
                        Xml.el("a:SpentTime", watched == null ? "00:00:00" : watched.get("spentTime")),
                        Xml.el("a:SceneId", scene.get("id")), Xml.el("a:SceneName", scene.get("name")),
                        Xml.el("a:EmbedURL", scene.get("embedUrl")), Xml.el("a:MinimumDuration", scene.get("minimumDuration")),
                        Xml.el("a:SceneDescription", scene.get("synopsis")), Xml.el("a:Synopsis", scene.get("synopsis")),
                        Xml.el("a:TitleId", title.get("id")), Xml.el("a:TitleName", title.get("name")),
                        Xml.el("a:IsCompletion", watched == null ? "0" : watched.get("isCompletion")),
                        Xml.el("a:Config_View", title.get("configureViewId"))));
            }
            return scenes.toString();
        });

        // The time watched so far ("HH:MM:SS") and whether it reached the scene's minimum; a scene
        // once completed stays completed.
        backend.on("SaveSceneCompleted", request -> {
            String customerId = request.text("ActorId");
            String sceneId = request.text("SceneId");
            String spentTime = request.text("SpentTime");
            if (LoginOps.memberById(store, customerId) == null || store.find("elScene", "id", sceneId) == null
                    || !spentTime.matches("\\d+:[0-5]\\d:[0-5]\\d")) {
                return Xml.el("ReturnValue", 0);
            }
            Map<String, String> watched = progress(store, customerId, sceneId);
            if (watched == null) {
                watched = new LinkedHashMap<>();
                watched.put("customerId", customerId);
                watched.put("sceneId", sceneId);
                watched.put("isCompletion", "0");
                store.add("elProgress", watched);
            }
            watched.put("spentTime", spentTime);
            if (request.text("IsCompletion").equals("1")) {
                watched.put("isCompletion", "1");
            }
            return Xml.el("ReturnValue", 1);
        });

        // ActionType 87: the languages that e-learning titles are in.
        backend.on("GetAttributeDetails", request -> {
            if (request.number("ActionType", 0) != 87) {
                return null;
            }
            StringBuilder languages = new StringBuilder();
            for (Map<String, String> language : store.rows("language")) {
                boolean used = false;
                for (Map<String, String> title : store.rows("elTitle")) {
                    used = used || inLanguage(title, language.get("id"));
                }
                languages.append(!used ? "" : Xml.wrap("a:Attributes", Xml.el("a:AttributeValue", language.get("name")),
                        Xml.el("a:AttributeId", language.get("id"))));
            }
            return languages.toString();
        });
    }
}
