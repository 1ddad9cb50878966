/*
 * Wraps the e-learning operations of a SOAP loyalty service in one shared controller: titles, the
 * chapters of a title, the scenes of a chapter grouped into levels, saving a scene's completion,
 * e-learning earning records, and the language attribute list. Each request method builds a SOAP
 * envelope by string concatenation, escaping inserted text through xmlText, and passes it to
 * BaseSoapClientAsyncTask with an endpoint URL and a SOAPAction. The response handler parses the
 * XML with DOM, maps the prefixed elements onto model objects and reports the result through the
 * caller's callback interface. Customer, loyalty and language values are read from AppController
 * each time a request is built.
 */
package com.mitalix.arokiait.godrejlocks.View.E_Learning.ELearningController;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.GetLanguage;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.BaseSoapClientAsyncTask;
import com.mitalix.arokiait.godrejlocks.Utils.Constants;
import com.mitalix.arokiait.godrejlocks.View.E_Learning.Model.pojo.EEarning;
import com.mitalix.arokiait.godrejlocks.View.E_Learning.Model.pojo.LearnigLevel;
import com.mitalix.arokiait.godrejlocks.View.E_Learning.Model.pojo.LearningAssessmentChapter;
import com.mitalix.arokiait.godrejlocks.View.E_Learning.Model.pojo.LearningAssessmentScenes;
import com.mitalix.arokiait.godrejlocks.View.E_Learning.Model.pojo.LearningAssessmentTitle;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Holds one callback per request kind in fields, except for the language list; each new call
 * overwrites the matching field, and that kind's response handlers clear it.
 */
public class ELearningController {
    /**
     * Created lazily by getInstance and then returned to every caller of that method.
     */
    private static ELearningController eLearningController;
    Context context;
    /**
     * Each public callback field is set at the start of its request and nulled in the response
     * handlers. The handlers themselves call the final method parameter they captured, not these
     * fields. So a second call made before the first response arrives replaces the field but does
     * not redirect the first call's result.
     */
    public TitleDetailsCallback titleDetailsCallback;
    public ChapterListCallback chapterListCallback;
    public ScenesListCallback scenesListCallback;
    public EEarningCallback eEarningCallback;
    /**
     * Private, unlike the other callback fields, but it follows the same pattern: set when the
     * request starts and cleared when the response arrives.
     */
    private SaveSceneCompleteCallback saveSceneCompleteCallback;

    /**
     * Starts with no callbacks registered; the fields only get values when a request method runs.
     */
    public ELearningController() {
        saveSceneCompleteCallback = null;
        titleDetailsCallback = null;
        chapterListCallback = null;
        scenesListCallback = null;
        eEarningCallback = null;
    }

    /**
     * synchronized, so two threads that call this before the instance exists still end up sharing
     * one instance; the public constructor can still create separate instances.
     */
    public static synchronized ELearningController getInstance() {
        if (eLearningController == null) {
            eLearningController = new ELearningController();
        }

        return eLearningController;
    }

    /**
     * Prepares a value for insertion between XML tags. A null value becomes the literal text null.
     * Any other value is converted to a string and HTML-encoded, so A&B<1 is sent as A&amp;B&lt;1
     * and cannot break the envelope's structure.
     */
    private static String xmlText(Object value) {
        return value == null ? "null" : TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Requests the titles for one e-learning type. ElearningAssessmentValue is an int, so it is
     * inserted without escaping. The customer id and the language value are read through
     * AppController using the context passed in.
     */
    public void getTitleDetails(Context context, int ElearningAssessmentValue, final TitleDetailsCallback titleDetailsCallback) {

        // Keeping only the application context means the field never holds the caller's Activity
        // once the call returns.
        this.context = context.getApplicationContext();
        this.titleDetailsCallback = titleDetailsCallback;

        // The envelope carries a WS-Security UsernameToken header ahead of the request body;
        // ActionType and IsActive are fixed at 1 for this read.
        String request = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header>\n" +
                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "<wsse:Username>SOAP_USERNAME</wsse:Username>\n" +
                "<wsse:Password >SOAP_PASSWORD</wsse:Password>\n" +
                "</wsse:UsernameToken>\n" +
                "</wsse:Security>\n" +
                "</soapenv:Header>" +
                " <soapenv:Body>\n" +
                "      <arok:GetELearningDetails>\n" +
                "         <arok:ObjElearningRetrieveRequest>\n" +
                "            <arok1:ActionType>1</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + xmlText(AppController.getInstance().sharedRetrive(context, "CUSTOMERID")) + "</arok1:ActorId>\n" +
                "           <arok1:IsActive>1</arok1:IsActive>\n" +
                "            <arok2:ELearningTypeId>" + ElearningAssessmentValue + "</arok2:ELearningTypeId>\n" +

                "               <arok2:LanguageID>"+xmlText(AppController.getInstance().sharedRetrive2(context,"0"))+"</arok2:LanguageID>" +
                "             </arok:ObjElearningRetrieveRequest>\n" +
                "      </arok:GetELearningDetails>\n" +
                "   </soapenv:Body> </soapenv:Envelope>";
        // The first string is the service endpoint and the second is the SOAPAction naming
        // GetELearningDetails; results reach the caller only through the callback, since this
        // method returns nothing.
        new BaseSoapClientAsyncTask(context, "https://loyalty-service.example/Mobile.svc",
                "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/GetELearningDetails", request,
                new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
                    // The status argument is not consulted here; the response text is parsed
                    // whenever this method is invoked.
                    @Override
                    public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {

                        // Clears the shared field. The calls below still reach the caller because,
                        // inside this handler, the name refers to the captured final parameter of
                        // getTitleDetails, which shadows the field.
                        ELearningController.this.titleDetailsCallback = null;
                        // A default DocumentBuilderFactory is not namespace aware, so
                        // getElementsByTagName matches the literal qualified name. The response
                        // must therefore use the prefix a on these elements for them to be found.
                        DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                        // The response string is converted to bytes with the platform default
                        // charset before it is parsed.
                        Document document = documentBuilder.parse(new ByteArrayInputStream(response.getBytes()));
                        ArrayList<LearningAssessmentTitle> learningAssessmentTitleArrayList = new ArrayList<>();
                        LearningAssessmentTitle learningAssessmentTitle;
                        NodeList nodeList = document.getElementsByTagName("a:ElearningJson");
                        // A response with no a:ElearningJson records is reported as FAILURE with a
                        // null list, not as SUCCESS with an empty list.
                        if (nodeList.getLength() < 1) {
                            titleDetailsCallback.onTitleDetailsResponse(Constants.FAILURE, null);
                            return;
                        }
                        for (int i = 0; i < nodeList.getLength(); i++) {
                            learningAssessmentTitle = new LearningAssessmentTitle();
                            Element element = (Element) nodeList.item(i);
                            // getElementsByTagName searches every descendant, and item(0) takes
                            // the first match in document order. Each record must contain every
                            // tag read here: a missing tag makes item(0) null, and getTextContent
                            // then throws out of onSuccess.
                            learningAssessmentTitle.setDescription(element.getElementsByTagName("a:Template").item(0).getTextContent());
                            learningAssessmentTitle.setChapterCount(element.getElementsByTagName("a:ChapterCount").item(0).getTextContent());
                            learningAssessmentTitle.setSynopsis(element.getElementsByTagName("a:Synopsis").item(0).getTextContent());
                            learningAssessmentTitle.setTitle(element.getElementsByTagName("a:TitleName").item(0).getTextContent());
                            learningAssessmentTitle.setImage(element.getElementsByTagName("a:TitleImg").item(0).getTextContent());
                            learningAssessmentTitle.setTitleId(element.getElementsByTagName("a:E_Learning_Title_Id").item(0).getTextContent());
                            learningAssessmentTitle.setConfigureViewId(element.getElementsByTagName("a:ConfigureViewId").item(0).getTextContent());

                            learningAssessmentTitle.setAvailableLanguages(element.getElementsByTagName("a:AvailableLanguages").item(0).getTextContent());
                            learningAssessmentTitle.setAvailableLanguagesID(element.getElementsByTagName("a:AvailableLanguagesID").item(0).getTextContent());
                            learningAssessmentTitleArrayList.add(learningAssessmentTitle);
                        }
                        // Titles keep the order in which their records appear in the response.
                        titleDetailsCallback.onTitleDetailsResponse(Constants.SUCCESS, learningAssessmentTitleArrayList);
                    }

                    @Override
                    public void onFailure(Boolean status, String response) {
                        // A transport failure logs the response text and reports FAILURE with no
                        // list.
                        ELearningController.this.titleDetailsCallback = null;
                        Log.d(getClass().getSimpleName(), response);
                        titleDetailsCallback.onTitleDetailsResponse(Constants.FAILURE, null);
                    }
                }).execute();
    }

    /**
     * Requests the chapters of one title. titleID is escaped by xmlText and placed inside
     * chapterDetails, next to the stored language value.
     */
    public void getChapterList(Context context, String titleID, final ChapterListCallback chapterListCallback) {
        this.context = context.getApplicationContext();
        this.chapterListCallback = chapterListCallback;
        String request = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header>\n" +
                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "<wsse:Username>SOAP_USERNAME</wsse:Username>\n" +
                "<wsse:Password >SOAP_PASSWORD</wsse:Password>\n" +
                "</wsse:UsernameToken>\n" +
                "</wsse:Security>\n" +
                "</soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:GetELearnChapterDetails>\n" +
                "         <arok:objELearnChapterRequest>\n" +
                "            <arok1:ActionType>1</arok1:ActionType>\n" +
                "             <arok1:ActorId>" + xmlText(AppController.getInstance().sharedRetrive(context, "CUSTOMERID")) + "</arok1:ActorId>\n" +
                "             <arok1:IsActive>1</arok1:IsActive>\n" +
                "             <arok2:chapterDetails>\n" +
                "               <arok2:LanguageID>"+xmlText(AppController.getInstance().sharedRetrive2(context,"0"))+"</arok2:LanguageID>" +
                "               <arok2:TitleId>" + xmlText(titleID) + "</arok2:TitleId>\n" +
                "            </arok2:chapterDetails>\n" +
                "         </arok:objELearnChapterRequest>\n" +
                "      </arok:GetELearnChapterDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        // Same endpoint as the other requests; the SOAPAction selects GetELearnChapterDetails.
        new BaseSoapClientAsyncTask(context, "https://loyalty-service.example/Mobile.svc", "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/GetELearnChapterDetails", request, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {

                DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                Document document = documentBuilder.parse(new ByteArrayInputStream(response.getBytes()));
                ArrayList<LearningAssessmentChapter> learningAssessmentChapterArrayList = new ArrayList<>();
                ELearningController.this.chapterListCallback = null;
                LearningAssessmentChapter learningAssessmentChapter;
                NodeList nodeList = document.getElementsByTagName("a:ELearnChapter");
                // Zero a:ELearnChapter records means FAILURE with a null list.
                if (nodeList.getLength() < 1) {
                    chapterListCallback.onChapterListResonse(Constants.FAILURE, null);
                    return;
                }
                for (int i = 0; i < nodeList.getLength(); i++) {
                    learningAssessmentChapter = new LearningAssessmentChapter();
                    Element element = (Element) nodeList.item(i);
                    learningAssessmentChapter.setChapterImage(element.getElementsByTagName("a:ChapterImage").item(0).getTextContent());
                    learningAssessmentChapter.setChapterId(element.getElementsByTagName("a:ChapterId").item(0).getTextContent());
                    learningAssessmentChapter.setChapterName(element.getElementsByTagName("a:ChapterName").item(0).getTextContent());
                    learningAssessmentChapter.setSynopsis(element.getElementsByTagName("a:Synopsis").item(0).getTextContent());
                    learningAssessmentChapter.setTitleId(element.getElementsByTagName("a:TitleId").item(0).getTextContent());
                    learningAssessmentChapter.setIsAssessmentConfigured(element.getElementsByTagName("a:IsAssessmentConfigured").item(0).getTextContent());
                    // SceneCompleted and SceneCount are parsed as ints, so a non-numeric value
                    // throws NumberFormatException out of this handler; every other chapter field
                    // is kept as text.
                    learningAssessmentChapter.setSceneCompleted(Integer.parseInt(element.getElementsByTagName("a:SceneCompleted").item(0).getTextContent()));
                    learningAssessmentChapter.setSceneCount(Integer.parseInt(element.getElementsByTagName("a:SceneCount").item(0).getTextContent()));
                    learningAssessmentChapter.setDescription(element.getElementsByTagName("a:Description").item(0).getTextContent());
                    learningAssessmentChapter.setAssessmentConfigID(element.getElementsByTagName("a:AssessmentConfigID").item(0).getTextContent());

                    learningAssessmentChapterArrayList.add(learningAssessmentChapter);

                }

                // Chapters are delivered in response order, one object per a:ELearnChapter
                // element.
                chapterListCallback.onChapterListResonse(Constants.SUCCESS, learningAssessmentChapterArrayList);
            }

            @Override
            public void onFailure(Boolean status, String response) {
                ELearningController.this.chapterListCallback = null;
                Log.d(getClass().getSimpleName(), response);
                chapterListCallback.onChapterListResonse(Constants.FAILURE, null);
            }
        }).execute();
    }

    /**
     * Requests the scenes of one chapter. The response is flat, one a:ELearnScene per scene. The
     * handler rebuilds a list of levels from the LevelId values, attaches each scene to its level
     * and marks which scenes may be shown.
     */
    public void GetSceneDetails(Context context, String chapterID, final ScenesListCallback scenesListCallback) {
        this.context = context.getApplicationContext();
        this.scenesListCallback = scenesListCallback;

        String request = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header>\n" +
                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "<wsse:Username>SOAP_USERNAME</wsse:Username>\n" +
                "<wsse:Password >SOAP_PASSWORD</wsse:Password>\n" +
                "</wsse:UsernameToken>\n" +
                "</wsse:Security>\n" +
                "</soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:GetSceneDetails>\n" +
                "         <arok:objSceneRequest>\n" +
                "            <arok1:ActionType>1</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + xmlText(AppController.getInstance().sharedRetrive(context, "CUSTOMERID")) + "</arok1:ActorId>\n" +
                "           <arok1:IsActive>1</arok1:IsActive>\n" +
                "            <arok2:eLearnScene>\n" +
                "               <arok2:ChapterId>" + xmlText(chapterID) + "</arok2:ChapterId>\n" +
                "                 <arok2:LanguageID>"+xmlText(AppController.getInstance().sharedRetrive2(context,"0"))+"</arok2:LanguageID>" +
                "            </arok2:eLearnScene>\n" +
                "         </arok:objSceneRequest>\n" +
                "      </arok:GetSceneDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        // The SOAPAction selects GetSceneDetails; the chapter id and the language value travel
        // inside eLearnScene.
        new BaseSoapClientAsyncTask(context, "https://loyalty-service.example/Mobile.svc", "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/GetSceneDetails", request, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                ELearningController.this.scenesListCallback = null;
                // All parsing is inside this try block, so any exception here, including one
                // caused by a missing tag, becomes FAILURE with a null list instead of escaping
                // onSuccess.
                try {
                    DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                    Document document = documentBuilder.parse(new ByteArrayInputStream(response.getBytes()));
                    NodeList nodeList = document.getElementsByTagName("a:ELearnScene");
                    ArrayList<String> levelIDArrayList;
                    // Points at the scene list of the level currently being filled; each scene in
                    // the second pass is appended to whatever list this refers to.
                    ArrayList<LearningAssessmentScenes> learningAssessmentScenesArrayList = null;
                    ArrayList<LearnigLevel> learnigLevelArrayList;
                    LearnigLevel learnigLevel;
                    if (nodeList.getLength() < 1) {
                        scenesListCallback.onScenesListresponse(Constants.FAILURE, null);
                        return;
                    }


                    // First pass: builds one LearnigLevel per distinct LevelId, in the order the
                    // ids first appear, and levelIDArrayList records the ids already seen. For
                    // scenes with level ids 3, 3, 5 it builds levels 3 and 5.
                    levelIDArrayList = new ArrayList<>();
                    learnigLevelArrayList = new ArrayList<>();
                    for (int i = 0; i < nodeList.getLength(); i++) {

                        Element element = (Element) nodeList.item(i);
                        // A repeated id is skipped, so a level takes its assessment fields from
                        // the first scene that carries its id.
                        if (levelIDArrayList.contains((element.getElementsByTagName("a:LevelId").item(0).getTextContent()))) {

                        } else {
                            learnigLevel = new LearnigLevel();
                            learnigLevel.setLevelId(element.getElementsByTagName("a:LevelId").item(0).getTextContent());
                            // If the IsAssessmentConfigured tag is missing, item(0) is null and
                            // the exception is caught here, so the level defaults to 0;
                            // AssessmentConfigID below is defaulted the same way.
                            try {
                                learnigLevel.setIsAssessmentConfigured(element.getElementsByTagName("a:IsAssessmentConfigured").item(0).getTextContent());
                            } catch (Exception e) {
                                learnigLevel.setIsAssessmentConfigured("0");
                            }
                            try {
                                learnigLevel.setAssessmentConfigID(element.getElementsByTagName("a:AssessmentConfigID").item(0).getTextContent());
                            } catch (Exception e) {
                                learnigLevel.setAssessmentConfigID("0");
                            }

                            learnigLevelArrayList.add(learnigLevel);
                            levelIDArrayList.add(learnigLevel.getLevelId());


                        }
                    }

                    // The second pass reuses this list to track which levels already have a scene
                    // list attached, so it must start empty.
                    levelIDArrayList.clear();
                    for (int i = 0; i < nodeList.getLength(); i++) {

                        Element element = (Element) nodeList.item(i);

                        // Every scene tag read below is required except IsAssessmentConfigured; a
                        // missing one throws, and the outer catch reports FAILURE.
                        LearningAssessmentScenes learningAssessmentScenes = new LearningAssessmentScenes();
                        learningAssessmentScenes.setChapterName(element.getElementsByTagName("a:ChapterName").item(0).getTextContent());
                        Log.d("ELearningController", element.getElementsByTagName("a:ChapterName").item(0).getTextContent());
                        learningAssessmentScenes.setSpentTime(element.getElementsByTagName("a:SpentTime").item(0).getTextContent());
                        learningAssessmentScenes.setChapterId(element.getElementsByTagName("a:ChapterId").item(0).getTextContent());
                        learningAssessmentScenes.setSceneId(element.getElementsByTagName("a:SceneId").item(0).getTextContent());
                        learningAssessmentScenes.setSceneName(element.getElementsByTagName("a:SceneName").item(0).getTextContent());
                        learningAssessmentScenes.setEmbedURL(element.getElementsByTagName("a:EmbedURL").item(0).getTextContent());
                        learningAssessmentScenes.setMinimumDuration(element.getElementsByTagName("a:MinimumDuration").item(0).getTextContent());
                        learningAssessmentScenes.setSceneDescription(element.getElementsByTagName("a:SceneDescription").item(0).getTextContent());
                        learningAssessmentScenes.setSynopsis(element.getElementsByTagName("a:Synopsis").item(0).getTextContent());
                        learningAssessmentScenes.setTitleId(element.getElementsByTagName("a:TitleId").item(0).getTextContent());
                        learningAssessmentScenes.setTitleName(element.getElementsByTagName("a:TitleName").item(0).getTextContent());
                        learningAssessmentScenes.setLevelId(element.getElementsByTagName("a:LevelId").item(0).getTextContent());
                        learningAssessmentScenes.setIsCompletion(element.getElementsByTagName("a:IsCompletion").item(0).getTextContent());
                        learningAssessmentScenes.setConfig_View(element.getElementsByTagName("a:Config_View").item(0).getTextContent());
                        try {
                            learningAssessmentScenes.setIsAssessmentConfigured(element.getElementsByTagName("a:IsAssessmentConfigured").item(0).getTextContent());
                        } catch (Exception e1) {
                            learningAssessmentScenes.setIsAssessmentConfigured("0");
                        }
                        // A scene is shown when it is the first one, or when the last scene collected so far
                        // for its level (or, for a level's first scene, the previous level's last scene) is completed.
                        if (learningAssessmentScenes.getConfig_View().equals("1")) {

                            if (i == 0) {
                                learningAssessmentScenes.setShowItem(true);
                            } else {
                                // Level index 0 belongs to scene 0, whose list is attached on the
                                // first iteration. So for i above 0, the else branch only runs for
                                // a level that already has scenes collected.
                                for (int j = 0; j < learnigLevelArrayList.size(); j++) {
                                    LearnigLevel learnigLevel1 = learnigLevelArrayList.get(j);
                                    if (learnigLevel1.getLevelId().equals(element.getElementsByTagName("a:LevelId").item(0).getTextContent())) {
                                        if (learnigLevel1.getLearningAssessmentScenes() == null && j > 0) {
                                            LearnigLevel learnigLevel2 = learnigLevelArrayList.get(j - 1);
                                            if (learnigLevel2.getLearningAssessmentScenes().get(learnigLevel2.getLearningAssessmentScenes().size() - 1).getIsCompletion().equals("1")) {
                                                learningAssessmentScenes.setShowItem(true);
                                                break;
                                            }
                                        } else {
                                            if (learnigLevel1.getLearningAssessmentScenes().get(learnigLevel1.getLearningAssessmentScenes().size() - 1).getIsCompletion().equals("1")) {
                                                learningAssessmentScenes.setShowItem(true);
                                                break;
                                            }
                                        }

                                    }

                                }
                            }

                        }

                        // The first time a level id appears, a fresh list is created and attached
                        // to the matching LearnigLevel. Later scenes go to whichever list was
                        // created last, so a level's scenes stay together only if they arrive
                        // consecutively in the response.
                        if (levelIDArrayList.contains((element.getElementsByTagName("a:LevelId").item(0).getTextContent()))) {

                        } else {
                            learningAssessmentScenesArrayList = new ArrayList<>();
                            levelIDArrayList.add(element.getElementsByTagName("a:LevelId").item(0).getTextContent());
                            for (int j = 0; j < learnigLevelArrayList.size(); j++) {
                                LearnigLevel learnigLevel1 = learnigLevelArrayList.get(j);
                                if (learnigLevel1.getLevelId().equals(element.getElementsByTagName("a:LevelId").item(0).getTextContent())) {
                                    learnigLevel1.setLearningAssessmentScenes(learningAssessmentScenesArrayList);
                                    break;
                                }

                            }

                        }
                        learningAssessmentScenesArrayList.add(learningAssessmentScenes);
                    }
                    // The callback receives the levels, each carrying its own scenes, rather than
                    // a flat list of scenes.
                    scenesListCallback.onScenesListresponse(Constants.SUCCESS, learnigLevelArrayList);
                } catch (Exception e) {
                    e.printStackTrace();
                    scenesListCallback.onScenesListresponse(Constants.FAILURE, null);
                }


            }

            @Override
            public void onFailure(Boolean status, String response) {
                ELearningController.this.scenesListCallback = null;
                Log.d(getClass().getSimpleName(), response);
                scenesListCallback.onScenesListresponse(Constants.FAILURE, null);
            }
        }).execute();
    }

    /**
     * Reports one scene's completion flag and spent time. IsCompletion is an int inserted as it
     * is, while SceneID and SpentTime are escaped; ActionType is 0 here, unlike the read requests,
     * which use 1.
     */
    public void setSaveSceneComplete(Context context, int IsCompletion, String SpentTime, String SceneID, final SaveSceneCompleteCallback saveSceneCompleteCallback) {
        this.context = context.getApplicationContext();
        this.saveSceneCompleteCallback = saveSceneCompleteCallback;

        String request = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header>\n" +
                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "<wsse:Username>SOAP_USERNAME</wsse:Username>\n" +
                "<wsse:Password >SOAP_PASSWORD</wsse:Password>\n" +
                "</wsse:UsernameToken>\n" +
                "</wsse:Security>\n" +
                "</soapenv:Header>" +
                "  <soapenv:Body>\n" +
                "      <arok:SaveSceneCompleted>\n" +
                "         <arok:ObjSceneRequest>\n" +
                "            <arok1:ActionType>0</arok1:ActionType>     \n" +
                "            <arok1:ActorId>" + xmlText(AppController.getInstance().sharedRetrive(context, "CUSTOMERID")) + "</arok1:ActorId>          \n" +
                "            <arok2:eLearnScene>\n" +
                "               <arok2:IsCompletion>" + IsCompletion + "</arok2:IsCompletion>  \n" +
                "                 <arok2:LanguageID>"+xmlText(AppController.getInstance().sharedRetrive2(context,"0"))+"</arok2:LanguageID>" +
                "               <arok2:SceneId>" + xmlText(SceneID) + "</arok2:SceneId>           \n" +
                "               <arok2:SpentTime>" + xmlText(SpentTime) + "</arok2:SpentTime>        \n" +
                "               </arok2:eLearnScene>\n" +
                "         </arok:ObjSceneRequest>\n" +
                "      </arok:SaveSceneCompleted>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        new BaseSoapClientAsyncTask(context, "https://loyalty-service.example/Mobile.svc", "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/SaveSceneCompleted", request, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {

                ELearningController.this.saveSceneCompleteCallback = null;
                // When status is false, the body is not parsed and the callback gets false.
                if (status) {
                    DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                    Document document = documentBuilder.parse(new ByteArrayInputStream(response.getBytes()));
                    // ReturnValue is looked up without the a prefix used in the other handlers.
                    // Only its first match is read, and a response without it makes item(0) null,
                    // so the call throws.
                    NodeList nodeList = document.getElementsByTagName("ReturnValue");
                    String returnValue = String.valueOf(nodeList.item(0).getTextContent());
                    Log.d("returnValue", returnValue);
                    // Only the exact text 1 counts as saved; any other text, for example 0, gives
                    // false.
                    if (returnValue.equals("1")) {
                        saveSceneCompleteCallback.onSaveSceneComplteCallback(true);
                    } else {
                        saveSceneCompleteCallback.onSaveSceneComplteCallback(false);
                    }

                } else {
                    saveSceneCompleteCallback.onSaveSceneComplteCallback(false);

                }
            }

            @Override
            public void onFailure(Boolean status, String response) {
                ELearningController.this.saveSceneCompleteCallback = null;
                Log.d(getClass().getSimpleName(), response);
                saveSceneCompleteCallback.onSaveSceneComplteCallback(false);
            }
        }).execute();
    }

    /**
     * Requests e-learning earning records for the stored customer and loyalty ids, optionally
     * limited to a date range. The two date strings are forwarded as given, without any parsing
     * here.
     */
    public void getE_EarningList(Context context, String fromdate, String toDate, final EEarningCallback eEarningCallback) {
        this.context = context.getApplicationContext();
        this.eEarningCallback = eEarningCallback;
        String request = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header>\n" +
                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "<wsse:Username>SOAP_USERNAME</wsse:Username>\n" +
                "<wsse:Password >SOAP_PASSWORD</wsse:Password>\n" +
                "</wsse:UsernameToken>\n" +
                "</wsse:Security>\n" +
                "</soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:GetEarningRedemptionDetailsForELearning>\n" +
                "         <arok:ObjELearningEarningDetailsRequest>\n" +
                "            <arok1:ActionType>1</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + xmlText(AppController.getInstance().sharedRetrive(context, "CUSTOMERID")) + "</arok1:ActorId>\n";
        // The condition reduces to both dates being non-empty. Example: fromdate X with an empty
        // toDate makes the first part true and the second false, so neither date tag is sent; with
        // both filled in, both tags are sent. ToDate is guarded by the same test, so the two tags
        // are always added together or not at all.
        if (!(fromdate.isEmpty() && toDate.isEmpty()) && !(fromdate.isEmpty() || toDate.isEmpty())) {
            request = request + "           <arok2:FromDate>" + xmlText(fromdate) + "</arok2:FromDate>\n";
        }
        // LoyaltyID is written between the two optional date tags, which keeps the body's element
        // order as FromDate, LoyaltyID, ToDate.
        request = request + "            <arok2:LoyaltyID>" + xmlText(AppController.getInstance().sharedRetrive(context, "LOYALTYID")) + "</arok2:LoyaltyID>\n";
        if (!(fromdate.isEmpty() && toDate.isEmpty()) && !(fromdate.isEmpty() || toDate.isEmpty())) {
            request = request + "            <arok2:ToDate>" + xmlText(toDate) + "</arok2:ToDate>\n";
        }
        request = request + "         </arok:ObjELearningEarningDetailsRequest>\n" +
                "      </arok:GetEarningRedemptionDetailsForELearning>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        // The SOAPAction selects GetEarningRedemptionDetailsForELearning on the same endpoint.
        new BaseSoapClientAsyncTask(context, "https://loyalty-service.example/Mobile.svc", "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/GetEarningRedemptionDetailsForELearning", request, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                Document document = documentBuilder.parse(new ByteArrayInputStream(response.getBytes()));
                ArrayList<EEarning> eEarningsArrayList = new ArrayList<>();
                ELearningController.this.eEarningCallback = null;
                EEarning eEarning;
                NodeList nodeList = document.getElementsByTagName("a:ELearningEarningDetails");
                // Logs how many earning records were matched before they are checked.
                Log.d("ELearningController", String.valueOf(nodeList.getLength()));
                // No a:ELearningEarningDetails records is reported as FAILURE with a null list.
                if (nodeList.getLength() < 1) {
                    eEarningCallback.onEEarningResponse(Constants.FAILURE, null);
                    return;
                }
                for (int i = 0; i < nodeList.getLength(); i++) {
                    eEarning = new EEarning();
                    Element element = (Element) nodeList.item(i);

                    // A record without AssessmentName aborts the whole response with FAILURE and
                    // discards the records already collected. The other tags are not checked
                    // first, so a missing one throws from getTextContent.
                    if (element.getElementsByTagName("a:AssessmentName").item(0) == null) {
                        eEarningCallback.onEEarningResponse(Constants.FAILURE, null);
                        return;
                    }

                    eEarning.setAssessmentName(element
                            .getElementsByTagName("a:AssessmentName")
                            .item(0)
                            .getTextContent());
                    eEarning.setAssessmentStatus(element.getElementsByTagName("a:AssessmentStatus").item(0).getTextContent());
                    eEarning.setRewardTransactionDate(element
                            .getElementsByTagName("a:RewardTransactionDate")
                            .item(0)
                            .getTextContent());
                    eEarning.setTitleName(element.getElementsByTagName("a:TitleName").item(0).getTextContent());
                    eEarning.setTotalMarks(element.getElementsByTagName("a:TotalMarks").item(0).getTextContent());
                    eEarning.setChapterName(element.getElementsByTagName("a:ChapterName").item(0).getTextContent());
                    eEarning.setSceneName(element.getElementsByTagName("a:SceneName").item(0).getTextContent());
                    eEarning.setTotalPoints(element.getElementsByTagName("a:TotalPoints").item(0).getTextContent());
                    eEarningsArrayList.add(eEarning);
                }
                // Earnings are returned in response order, one EEarning per record.
                eEarningCallback.onEEarningResponse(Constants.SUCCESS, eEarningsArrayList);
            }

            @Override
            public void onFailure(Boolean status, String response) {
                ELearningController.this.eEarningCallback = null;
                Log.d(getClass().getSimpleName(), response);
                eEarningCallback.onEEarningResponse(Constants.FAILURE, null);
            }
        }).execute();
    }

    /**
     * Fetches the attribute list used as languages. Unlike the other methods, it stores neither
     * the context nor the callback in a field and sends no language value. ActionType is fixed at
     * 87.
     */
    public void getLanguageList(Context context, final GetLanguageCallback getLanguageCallback) {
        String request = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header>\n" +
                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "<wsse:Username>SOAP_USERNAME</wsse:Username>\n" +
                "<wsse:Password >SOAP_PASSWORD</wsse:Password>\n" +
                "</wsse:UsernameToken>\n" +
                "</wsse:Security>\n" +
                "</soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:GetAttributeDetails>\n" +
                "         <arok:objAttributesRetrieveRequest>\n" +
                "            <arok1:ActionType>87</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + xmlText(AppController.getInstance().sharedRetrive(context, "CUSTOMERID")) + "</arok1:ActorId>\n" +
                "         </arok:objAttributesRetrieveRequest>\n" +
                "      </arok:GetAttributeDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        // The SOAPAction selects GetAttributeDetails on the same endpoint.
        new BaseSoapClientAsyncTask(context, "https://loyalty-service.example/Mobile.svc", "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/GetAttributeDetails", request, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                Document document = documentBuilder.parse(new ByteArrayInputStream(response.getBytes()));
                NodeList nodeList = document.getElementsByTagName("a:Attributes");
                GetLanguage getLanguage;
                Element element;
                if (nodeList.getLength() >= 0) {
                    // With no a:Attributes elements, the loop does nothing and the callback
                    // receives an empty list. Only onFailure passes null, so callers can tell an
                    // empty result from a failed request.
                    ArrayList<GetLanguage> getLanguageArrayList = new ArrayList<>();
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        element = (Element) nodeList.item(i);
                        getLanguage = new GetLanguage();
                        // Each attribute must carry both AttributeValue and AttributeId; only the
                        // first match of each inside the element is read.
                        getLanguage.setAttributeValue(element.getElementsByTagName("a:AttributeValue").item(0).getTextContent());
                        getLanguage.setAttributeId(element.getElementsByTagName("a:AttributeId").item(0).getTextContent());
                        getLanguageArrayList.add(getLanguage);
                    }
                    getLanguageCallback.onLanguageResponse(getLanguageArrayList);

                }

            }

            @Override
            public void onFailure(Boolean status, String response) {
                // There is no logging or status flag here; null is the only failure signal this
                // callback receives.
                getLanguageCallback.onLanguageResponse(null);
            }
        }).execute();

    }

    /**
     * status is Constants.SUCCESS with a list, or Constants.FAILURE with null, both for transport
     * failures and for a response with no title records.
     */
    public interface TitleDetailsCallback {
        void onTitleDetailsResponse(Boolean status, ArrayList<LearningAssessmentTitle> learningAssessmentTitles);
    }

    /**
     * The list is null whenever status is FAILURE; on SUCCESS it holds at least one chapter.
     */
    public interface ChapterListCallback {
        void onChapterListResonse(Boolean status, ArrayList<LearningAssessmentChapter> learningAssessmentChapterArrayList);
    }

    /**
     * On success, receives the levels in first-seen order, each holding its scenes with showItem
     * set as computed in GetSceneDetails; on any failure, receives null.
     */
    public interface ScenesListCallback {
        void onScenesListresponse(Boolean status, ArrayList<LearnigLevel> learnigLevelArrayList);
    }

    /**
     * Receives true only when the save response's ReturnValue text is exactly 1; receives false
     * for a failed request or any other value.
     */
    public interface SaveSceneCompleteCallback {
        void onSaveSceneComplteCallback(Boolean status);
    }

    /**
     * On SUCCESS the list holds at least one record, each with an AssessmentName; otherwise it is
     * null.
     */
    public interface EEarningCallback {
        void onEEarningResponse(Boolean status, ArrayList<EEarning> eEarningsArrayList);
    }

    /**
     * Takes no status flag: a list, possibly empty, on success and null on failure.
     */
    public interface GetLanguageCallback {
        void onLanguageResponse(ArrayList<GetLanguage> getLanguageArrayList);
    }

}
