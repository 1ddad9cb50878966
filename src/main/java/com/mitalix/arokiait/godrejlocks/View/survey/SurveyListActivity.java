/*
 * Runs one survey screen end to end. It sends the question request as a SOAP envelope, parses the
 * XML reply with DOM into SurveyModel objects, and hands them to SurveyAdapter. The questions list
 * is shared with the adapter, which writes the member's input into it. submitSurvey reads that
 * input back by question type, marks unanswered mandatory questions, and builds the save request.
 * For photos, the tapped row is kept in cameraPosition, camera permission is asked for if needed,
 * and the returned thumbnail is put into that row. An empty or failed load shows a message and
 * closes the screen.
 */
package com.mitalix.arokiait.godrejlocks.View.survey;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.CurrentLocation;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.SurveyAnswer;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.SurveyModel;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.BaseSoapClientAsyncTask;
import com.mitalix.arokiait.godrejlocks.Utils.BlockMultipleClick;
import com.mitalix.arokiait.godrejlocks.Utils.Constants;
import com.mitalix.arokiait.godrejlocks.View.BaseActivity;
import com.mitalix.arokiait.godrejlocks.View.survey.adapter.SurveyAdapter;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The member's survey, opened from the dashboard. GetSurveyQuestionAnswer brings the questions
 * (a:SurveyQuestion) and, apart from them, the answers to choose from (a:SurveyAnswer, each naming
 * its question); SurveyAdapter shows one question a row and writes the member's answers into the
 * same list. Submit checks that every shown mandatory question (IsMandatory "1") is answered, then
 * sends one SurveyAnswer item per answer through SaveSurveyQuestionAnswer; a ReturnValue above 0
 * means saved.
 */
public class SurveyListActivity extends BaseActivity {
    /**
     * These request codes are matched in onActivityResult and onRequestPermissionsResult to tell
     * the capture result and the permission reply apart.
     */
    private static final int CAMERA_REQUEST = 2101;
    private static final int CAMERA_PERMISSION_REQUEST = 2102;

    RecyclerView surveyRecyclerView;
    Button submitButton;
    Context context;
    /**
     * Stays null until questions load, which submitSurvey and onActivityResult check before use.
     * The same objects are held by SurveyAdapter, which stores answers in them.
     */
    ArrayList<SurveyModel> questions;
    /**
     * Created only after a non-empty load, together with questions.
     */
    SurveyAdapter surveyAdapter;
    /**
     * The row whose photo the camera is taking.
     */
    int cameraPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_list);
        context = this;
        surveyRecyclerView = findViewById(R.id.survey_recyclerview);
        submitButton = findViewById(R.id.survey_submit_btn);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.survey_title));
        }
        // When BlockMultipleClick.click() returns true the tap is ignored, so a quick double press
        // does not send two save requests.
        submitButton.setOnClickListener(v -> {
            if (!BlockMultipleClick.click()) {
                submitSurvey();
            }
        });
        // Questions are requested once per creation of the activity.
        loadQuestions();
    }

    /**
     * Escapes text for an XML element with TextUtils.htmlEncode and turns null into an empty
     * element. For example, A&B becomes A&amp;B and a < becomes &lt;, so member text cannot break
     * the envelope.
     */
    private static String xmlText(String value) {
        return value == null ? "" : TextUtils.htmlEncode(value);
    }

    /**
     * Returns the text of the first descendant with that tag. When the tag is missing, item(0) is
     * null and the exception ends the whole parse, which the caller catches.
     */
    private static String tagText(Element element, String tag) {
        return element.getElementsByTagName(tag).item(0).getTextContent();
    }

    /**
     * Wraps a body in the SOAP envelope that both requests use: it declares the prefixes arok,
     * arok1 and arok2 and puts the header text from Constants.Headers before the body.
     */
    private String envelope(String body) {
        return "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                Constants.Headers +
                "<soapenv:Body>\n" + body + "</soapenv:Body>\n" +
                "</soapenv:Envelope>";
    }

    /**
     * Shows the progress dialog, sends the fetch request, and on reply either builds the adapter
     * or closes the screen through noSurvey.
     */
    private void loadQuestions() {
        // The fetch sends ActionType 1 with the stored CUSTOMERID, escaped, as ActorId.
        String request = envelope("<arok:GetSurveyQuestionAnswer>\n" +
                "<arok:ObjSurveyRequest>\n" +
                "<arok1:ActionType>1</arok1:ActionType>\n" +
                "<arok1:ActorId>" + xmlText(AppController.getInstance().sharedRetrive(context, "CUSTOMERID")) + "</arok1:ActorId>\n" +
                "</arok:ObjSurveyRequest>\n" +
                "</arok:GetSurveyQuestionAnswer>\n");
        AppController.getInstance().showProgressDialog(context);
        // The SOAP action is METHOD_BASE followed by the method name; both callbacks hide the
        // progress dialog first.
        new BaseSoapClientAsyncTask(context, Constants.SERVICE_URL, Constants.METHOD_BASE + Constants.GetSurveyQuestionAnswer, request,
                new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
                    @Override
                    public void onSuccess(Boolean status, String response) {
                        AppController.getInstance().hideProgressDialog();
                        ArrayList<SurveyModel> surveyModels;
                        // A parse failure is logged and treated as an empty survey, so it too ends
                        // in noSurvey.
                        try {
                            surveyModels = parseQuestions(response);
                        } catch (Exception e) {
                            Log.d(getClass().getSimpleName(), e.toString());
                            surveyModels = new ArrayList<>();
                        }
                        if (surveyModels.isEmpty()) {
                            noSurvey();
                            return;
                        }
                        // questions is set only after the empty check, so it stays null when the
                        // survey closes at once.
                        questions = surveyModels;
                        // Both adapter callbacks lead back to this activity: onItemClick submits,
                        // and onCamaraClick starts the photo flow for that row.
                        surveyAdapter = new SurveyAdapter(context, questions, new SurveyAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int pos, ArrayList<SurveyModel> list) {
                                submitSurvey();
                            }

                            @Override
                            public void onCamaraClick(int pos, ArrayList<SurveyModel> list) {
                                takePhoto(pos);
                            }
                        });
                        surveyRecyclerView.setAdapter(surveyAdapter);
                    }

                    @Override
                    public void onFailure(Boolean status, String error) {
                        AppController.getInstance().hideProgressDialog();
                        noSurvey();
                    }
                }).execute();
    }

    /**
     * Used for an empty list, a parse failure and a failed request alike: a toast, then the
     * activity closes.
     */
    private void noSurvey() {
        AppController.getInstance().showToastMSG(context, getString(R.string.survey_no_data));
        finish();
    }

    /**
     * Questions in served order (a child question follows the one it depends on); each answer goes
     * to the question it names.
     */
    private ArrayList<SurveyModel> parseQuestions(String response) throws Exception {
        // Namespace awareness is off by default, so tags are matched by their full prefixed names
        // such as a:SurveyQuestion.
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(response.getBytes()));
        ArrayList<SurveyModel> surveyModels = new ArrayList<>();
        NodeList questionNodes = document.getElementsByTagName("a:SurveyQuestion");
        for (int i = 0; i < questionNodes.getLength(); i++) {
            Element element = (Element) questionNodes.item(i);
            SurveyModel surveyModel = new SurveyModel();
            // Each of these six tags must be present in every question, or the parse fails and the
            // survey closes.
            surveyModel.setSurveyQuestionId(tagText(element, "a:SurveyQuestionId"));
            surveyModel.setQuestionName(tagText(element, "a:QuestionName"));
            surveyModel.setQuestionType(tagText(element, "a:QuestionType"));
            surveyModel.setQuestionTypeID(tagText(element, "a:QuestionTypeID"));
            // ParentId 0 marks a top-level question, as isShown reads it.
            surveyModel.setParentId(tagText(element, "a:ParentId"));
            surveyModel.setIsMandatory(tagText(element, "a:IsMandatory"));
            surveyModel.setSurveyAnswers(new ArrayList<>());
            surveyModels.add(surveyModel);
        }
        // Answers are attached in a second pass. An answer whose SurveyQuestionId matches no
        // question is dropped, and the break gives answers for a duplicated question id only to
        // the first question with that id.
        NodeList answerNodes = document.getElementsByTagName("a:SurveyAnswer");
        for (int i = 0; i < answerNodes.getLength(); i++) {
            Element element = (Element) answerNodes.item(i);
            SurveyAnswer surveyAnswer = new SurveyAnswer();
            surveyAnswer.setSurveyQuestionId(tagText(element, "a:SurveyQuestionId"));
            surveyAnswer.setSurveyAnswerId(tagText(element, "a:SurveyAnswerId"));
            surveyAnswer.setSurveyAnswers(tagText(element, "a:SurveyAnswers"));
            for (SurveyModel surveyModel : surveyModels) {
                if (surveyModel.getSurveyQuestionId().equals(surveyAnswer.getSurveyQuestionId())) {
                    surveyModel.getSurveyAnswers().add(surveyAnswer);
                    break;
                }
            }
        }
        return surveyModels;
    }

    /*----------------------------------------------Submit---------------------------------------*/

    /**
     * Shown as SurveyAdapter shows it: top-level questions always, child questions once revealed.
     */
    private static boolean isShown(SurveyModel surveyModel) {
        // ParentId 0, in any case, means top level. A child question counts only once its
        // ShowQuestion flag is true, and a null flag counts as hidden.
        return (surveyModel.getParentId() != null && surveyModel.getParentId().equalsIgnoreCase("0"))
                || (surveyModel.getShowQuestion() != null && surveyModel.getShowQuestion());
    }

    /**
     * Reached from the submit button and from the adapter's onItemClick. It does nothing before
     * questions load.
     */
    private void submitSurvey() {
        if (questions == null) {
            return;
        }
        ArrayList<SurveyAnswer> responses = new ArrayList<>();
        boolean missing = false;
        // Hidden questions are skipped entirely, so their answers are not sent and they cannot
        // block submission even when mandatory.
        for (SurveyModel surveyModel : questions) {
            if (!isShown(surveyModel)) {
                continue;
            }
            ArrayList<SurveyAnswer> answers = answersOf(surveyModel);
            boolean unanswered = "1".equals(surveyModel.getIsMandatory()) && answers.isEmpty();
            // The flag is set on every shown question, so a note left from an earlier failed
            // attempt clears once that question is answered.
            surveyModel.setShowMandatoryInternal(unanswered);
            missing = missing || unanswered;
            responses.addAll(answers);
        }
        // The mandatory notes follow the check just made.
        surveyAdapter.notifyDataSetChanged();
        // Nothing is sent while any shown mandatory question is empty. For example, with two shown
        // mandatory questions and one answered, the other gets its note and survey_fill_mandatory
        // is shown.
        if (missing) {
            AppController.getInstance().showToastMSG(context, getString(R.string.survey_fill_mandatory));
            return;
        }
        // Empty optional questions add nothing, so responses may be empty and is still sent.
        saveAnswers(responses);
    }

    /**
     * The member's answer to one question as SurveyAnswer items (question id, chosen answer id or
     * "", value); empty when unanswered. The spinner's "Please select" row (id "-1") and a rating of
     * 0 count as unanswered.
     */
    private ArrayList<SurveyAnswer> answersOf(SurveyModel surveyModel) {
        ArrayList<SurveyAnswer> answers = new ArrayList<>();
        // Type ids are compared as strings. Any id not listed, 7 among them, yields no answer.
        switch (surveyModel.getQuestionTypeID()) {
            case "1":
                // Type 1 sends one item per ticked option, each with its own answer id. A tick is
                // recorded as the string true.
                for (SurveyAnswer surveyAnswer : surveyModel.getSurveyAnswers()) {
                    if ("true".equals(surveyAnswer.getSurveyisCheckd())) {
                        answers.add(response(surveyModel, surveyAnswer.getSurveyAnswerId(), surveyAnswer.getSurveyAnswers()));
                    }
                }
                break;
            case "2":
                // Types 2 and 8 are free text with no answer id.
                addText(answers, surveyModel, surveyModel.getResponseString());
                break;
            case "3":
                addChoice(answers, surveyModel, surveyModel.getSpinnerValue());
                break;
            case "4":
                // Type 4 sends the photo as Base64 with no answer id; with no photo, the question
                // is unanswered.
                if (surveyModel.getImageValue() != null) {
                    answers.add(response(surveyModel, "", AppController.getInstance().BitmaptoBase64Convert(surveyModel.getImageValue())));
                }
                break;
            case "5":
                // Types 3, 5 and 6 send a chosen label that addChoice maps back to an answer id.
                addChoice(answers, surveyModel, surveyModel.getActualSwitchValueForBackend());
                break;
            case "6":
                addChoice(answers, surveyModel, surveyModel.getRadioButtonValue());
                break;
            case "8":
                addText(answers, surveyModel, surveyModel.getDatePickerString());
                break;
            case "9":
                // A rating of 0 or 0.0 counts as unanswered, while 3.5 is sent as the text given.
                if (surveyModel.getRatingValue() != null && Float.parseFloat(surveyModel.getRatingValue()) > 0) {
                    answers.add(response(surveyModel, "", surveyModel.getRatingValue()));
                }
                break;
        }
        return answers;
    }

    /**
     * Blank or whitespace-only text counts as unanswered. Otherwise the trimmed value is sent, so
     * " ok " goes out as ok.
     */
    private static void addText(ArrayList<SurveyAnswer> answers, SurveyModel surveyModel, String value) {
        if (value != null && !value.trim().isEmpty()) {
            answers.add(response(surveyModel, "", value.trim()));
        }
    }

    /**
     * A chosen label goes with the id of the answer of that text, or "" when none has it.
     */
    private static void addChoice(ArrayList<SurveyAnswer> answers, SurveyModel surveyModel, String label) {
        // A null label means nothing was chosen.
        if (label == null) {
            return;
        }
        String answerId = "";
        for (SurveyAnswer surveyAnswer : surveyModel.getSurveyAnswers()) {
            // Matching ignores case, and the first option whose text matches supplies the id.
            if (label.equalsIgnoreCase(surveyAnswer.getSurveyAnswers())) {
                answerId = surveyAnswer.getSurveyAnswerId();
                break;
            }
        }
        // A placeholder label matches the option with id -1 and adds nothing, which is how
        // submitSurvey sees such a question as unanswered.
        if (!answerId.equals("-1")) {
            answers.add(response(surveyModel, answerId, label));
        }
    }

    /**
     * A new SurveyAnswer is built rather than reusing an option object, so the options stored on
     * the question stay unchanged.
     */
    private static SurveyAnswer response(SurveyModel surveyModel, String answerId, String value) {
        SurveyAnswer surveyAnswer = new SurveyAnswer();
        surveyAnswer.setSurveyQuestionId(surveyModel.getSurveyQuestionId());
        surveyAnswer.setSurveyAnswerId(answerId);
        surveyAnswer.setSurveyAnswers(value);
        return surveyAnswer;
    }

    private void saveAnswers(ArrayList<SurveyAnswer> responses) {
        // Each response becomes one arok2:SurveyAnswer element with all three values escaped. With
        // no responses, lstSurveyAnswer is sent empty.
        StringBuilder items = new StringBuilder();
        for (SurveyAnswer surveyAnswer : responses) {
            items.append("<arok2:SurveyAnswer>\n")
                    .append("<arok2:SurveyQuestionId>").append(xmlText(surveyAnswer.getSurveyQuestionId())).append("</arok2:SurveyQuestionId>\n")
                    .append("<arok2:SurveyAnswerId>").append(xmlText(surveyAnswer.getSurveyAnswerId())).append("</arok2:SurveyAnswerId>\n")
                    .append("<arok2:SurveyAnswers>").append(xmlText(surveyAnswer.getSurveyAnswers())).append("</arok2:SurveyAnswers>\n")
                    .append("</arok2:SurveyAnswer>\n");
        }
        // The save uses ActionType 0 with the same ActorId as the fetch.
        String request = envelope("<arok:SaveSurveyQuestionAnswer>\n" +
                "<arok:ObjSurveyRequest>\n" +
                "<arok1:ActionType>0</arok1:ActionType>\n" +
                "<arok1:ActorId>" + xmlText(AppController.getInstance().sharedRetrive(context, "CUSTOMERID")) + "</arok1:ActorId>\n" +
                "<arok2:lstSurveyAnswer>\n" + items + "</arok2:lstSurveyAnswer>\n" +
                "</arok:ObjSurveyRequest>\n" +
                "</arok:SaveSurveyQuestionAnswer>\n");
        AppController.getInstance().showProgressDialog(context);
        new BaseSoapClientAsyncTask(context, Constants.SERVICE_URL, Constants.METHOD_BASE + Constants.SaveSurveyQuestionAnswer, request,
                new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
                    @Override
                    public void onSuccess(Boolean status, String response) {
                        AppController.getInstance().hideProgressDialog();
                        int returnValue;
                        try {
                            // ReturnValue is looked up by its bare tag name. A missing tag, a
                            // non-numeric value or an unparsable reply all count as 0.
                            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(response.getBytes()));
                            returnValue = Integer.parseInt(document.getElementsByTagName("ReturnValue").item(0).getTextContent().trim());
                        } catch (Exception e) {
                            Log.d(getClass().getSimpleName(), e.toString());
                            returnValue = 0;
                        }
                        // Only a positive value counts as saved. For example, 5 shows
                        // survey_submitted and then closes the screen, while 0 or -1 shows
                        // survey_submit_failed and keeps the answers on screen for another try.
                        if (returnValue > 0) {
                            setAlertMessage(context, getString(R.string.survey_submitted), () -> finish());
                        } else {
                            AppController.getInstance().showToastMSG(context, getString(R.string.survey_submit_failed));
                        }
                    }

                    @Override
                    public void onFailure(Boolean status, String error) {
                        AppController.getInstance().hideProgressDialog();
                        AppController.getInstance().showToastMSG(context, getString(R.string.survey_submit_failed));
                    }
                }).execute();
    }

    /*----------------------------------------------Camera---------------------------------------*/

    private void takePhoto(int position) {
        // The row is stored first because both paths reach openCamera, and the result comes back
        // later in onActivityResult.
        cameraPosition = position;
        // With permission already granted the camera opens at once; otherwise
        // onRequestPermissionsResult continues the flow.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
        }
    }

    private void openCamera() {
        try {
            // With no output location set, ACTION_IMAGE_CAPTURE returns only a small thumbnail in
            // the data extra. When no app can take the photo, a toast appears instead.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
        } catch (ActivityNotFoundException e) {
            AppController.getInstance().showToastMSG(context, getString(R.string.survey_no_camera));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request is handled here, and an empty grantResults array, as from a
        // cancelled prompt, counts as denied.
        if (requestCode == CAMERA_PERMISSION_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                AppController.getInstance().showToastMSG(context, getString(R.string.survey_camera_permission));
            }
        }
    }

    /**
     * The camera's thumbnail becomes the row's answer and preview.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is used only when it is for this request code, the capture was confirmed,
        // extras are present, takePhoto recorded a row and questions are loaded; otherwise the row
        // stays as it was.
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK && data != null && data.getExtras() != null
                && cameraPosition >= 0 && questions != null) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            if (bitmap != null) {
                questions.get(cameraPosition).setImageValue(bitmap);
                // Only that one row is redrawn, to show the preview.
                surveyAdapter.notifyItemChanged(cameraPosition);
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onActiveMemberApprove(String API_NAME) {
        // no member-status check on this screen
    }

    @Override
    public void onLocationDataGot(CurrentLocation mLocationDetails) {
        // this screen asks for no location
    }
}
