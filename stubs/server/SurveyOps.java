// Part of the backend stand-in (see Backend): surveys: questions and the members' answers.
// Seed tables: surveyQuestion (id, typeId, type, parentId "0" or the question it follows, mandatory
// "1"/"0", name) in the order shown, surveyChoice (id, questionId, text): the answers to choose from.
// A member's submitted answers are rows of surveyResponse (customerId, questionId, answerId, answer);
// a member who has submitted gets no open questions.
package server;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SurveyOps {
    private SurveyOps() {
    }

    static void register(Backend backend) {
        Store store = backend.store;

        backend.on("GetSurveyQuestionAnswer", request -> {
            String customerId = request.text("ActorId");
            if (LoginOps.memberById(store, customerId) == null || !store.where("surveyResponse", "customerId", customerId).isEmpty()) {
                return "";
            }
            StringBuilder survey = new StringBuilder();
            for (Map<String, String> question : store.rows("surveyQuestion")) {
                survey.append(Xml.wrap("a:SurveyQuestion", Xml.el("a:SurveyQuestionId", question.get("id")),
                        Xml.el("a:QuestionName", question.get("name")), Xml.el("a:QuestionType", question.get("type")),
                        Xml.el("a:QuestionTypeID", question.get("typeId")), Xml.el("a:ParentId", question.get("parentId")),
                        Xml.el("a:IsMandatory", question.get("mandatory"))));
            }
            for (Map<String, String> choice : store.rows("surveyChoice")) {
                survey.append(Xml.wrap("a:SurveyAnswer", Xml.el("a:SurveyQuestionId", choice.get("questionId")),
                        Xml.el("a:SurveyAnswerId", choice.get("id")), Xml.el("a:SurveyAnswers", choice.get("text"))));
            }
            return survey.toString();
        });

        // ReturnValue 1 saved; 0 no such member; -1 already submitted; -2 an answer to no question of
        // the survey, a choice of another question, a photo that is not Base64, or a mandatory
        // top-level question left unanswered.
        backend.on("SaveSurveyQuestionAnswer", request -> {
            String customerId = request.text("ActorId");
            if (LoginOps.memberById(store, customerId) == null) {
                return Xml.el("ReturnValue", 0);
            }
            if (!store.where("surveyResponse", "customerId", customerId).isEmpty()) {
                return Xml.el("ReturnValue", -1);
            }
            List<Map<String, String>> answers = new ArrayList<>();
            for (Request item : request.all("SurveyAnswer")) {
                Map<String, String> question = store.find("surveyQuestion", "id", item.text("SurveyQuestionId"));
                Map<String, String> choice = store.find("surveyChoice", "id", item.text("SurveyAnswerId"));
                if (question == null || (!item.text("SurveyAnswerId").isEmpty()
                        && (choice == null || !choice.get("questionId").equals(question.get("id"))))) {
                    return Xml.el("ReturnValue", -2);
                }
                Map<String, String> answer = new LinkedHashMap<>();
                answer.put("customerId", customerId);
                answer.put("questionId", question.get("id"));
                answer.put("answerId", item.text("SurveyAnswerId"));
                answer.put("answer", item.text("SurveyAnswers"));
                if (question.get("typeId").equals("4")) {
                    String path = "/UploadFiles/Survey/" + customerId + "-" + question.get("id") + ".png";
                    try {
                        store.files.put(path, Base64.getMimeDecoder().decode(answer.get("answer")));
                    } catch (IllegalArgumentException notBase64) {
                        return Xml.el("ReturnValue", -2);
                    }
                    answer.put("answer", path);
                }
                answers.add(answer);
            }
            for (Map<String, String> question : store.where("surveyQuestion", "mandatory", "1")) {
                boolean answered = !question.get("parentId").equals("0");
                for (Map<String, String> answer : answers) {
                    answered = answered || answer.get("questionId").equals(question.get("id"));
                }
                if (!answered) {
                    return Xml.el("ReturnValue", -2);
                }
            }
            for (Map<String, String> answer : answers) {
                store.add("surveyResponse", answer);
            }
            return Xml.el("ReturnValue", 1);
        });
    }
}
