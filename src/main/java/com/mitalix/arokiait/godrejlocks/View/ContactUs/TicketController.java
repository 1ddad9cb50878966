/*
 * Builds SOAP envelopes for a customer's support tickets, sends each one through
 * BaseSoapClientAsyncTask to a single endpoint, and parses the XML reply with DOM into model lists
 * or a status for the caller's callback. Four operations share this pattern: listing the
 * customer's tickets, listing the messages on one ticket, listing help topics, and saving a new
 * ticket or a reply. Each request except the save takes its actor id from shared storage under
 * "CUSTOMERID"; the save takes actorId as a parameter and reads the stored login details. Results
 * arrive only through the callbacks, and each request method overwrites the shared context field.
 */
package com.mitalix.arokiait.godrejlocks.View.ContactUs;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Spinner;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.CommonSpinner;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.QueryDetails;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.QueryResponsChatElement;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.BaseSoapClientAsyncTask;
import com.mitalix.arokiait.godrejlocks.Utils.Constants;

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

public class TicketController {
  /**
   * Created on the first getInstance call and returned by every later call, so all screens share
   * one controller.
   */
  public static TicketController ticketController;

  public static TicketController getInstance() {
    if (ticketController == null) {
      ticketController = new TicketController();
    }

    return ticketController;
  }

  /**
   * Overwritten with the caller's context by each request method; the methods themselves use their
   * parameter, which shadows this field.
   */
  Context context;

  /**
   * Receives the customer's tickets in the order the reply lists them, or null when the reply is
   * empty or the request fails.
   */
  public interface QueryListingCallback {
    void onQueryListResponse(ArrayList<QueryDetails> Queries);
  }

  /**
   * Receives help topics as id and name pairs for a spinner, or null when the request fails.
   */
  public interface TopicListingCallback {
    void onTopicResponse(ArrayList<CommonSpinner> Queries);
  }

  /**
   * Receives Constants.SUCCESS with an empty message, or Constants.FAILURE with the server's text
   * or a fixed message.
   */
  public interface PostQueryCallback {
    void onPostQueryResponse(Boolean status, String message);
  }

  /**
   * Receives one ticket's messages in the order the reply lists them, or null when the result is
   * empty or the request fails.
   */
  public interface QueryChatListingCallback {
    void onQueryChatListResponse(ArrayList<QueryResponsChatElement> messages);
  }

  /**
   * Sends action type 1 with the stored customer id and maps each CustomerQueryDetailsJson element
   * of the reply to a QueryDetails.
   */
  public void getQueryList(final Context context, final QueryListingCallback queryListingCallback) {
    this.context = context;

    final String QUERY_LISTING = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
        "<soapenv:Header>\n" +
        "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
        "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
        "<wsse:Username>YOUR_SOAP_USERNAME</wsse:Username>\n" +
        "<wsse:Password >YOUR_SOAP_PASSWORD</wsse:Password>\n" +
        "</wsse:UsernameToken>\n" +
        "</wsse:Security>\n" +
        "</soapenv:Header>   <soapenv:Body>\n" +
        "      <arok:SaveCustomerQueryTicket>\n" +
        "         <arok:objQueryReplyRetrieveRequest>\n" +
        "            <arok1:ActionType>1</arok1:ActionType>\n" +
        "            <arok1:ActorId>"+ AppController.getInstance().sharedRetrive(context,"CUSTOMERID")+"</arok1:ActorId>\n" +
        "         </arok:objQueryReplyRetrieveRequest>\n" +
        "      </arok:SaveCustomerQueryTicket>\n" +
        "   </soapenv:Body>\n" +
        "</soapenv:Envelope>";

    // The endpoint is the same for every call; the action string after it selects the operation,
    // here the same one used for saving tickets.
    new BaseSoapClientAsyncTask(context, "https://soap-service.example/Mobile.svc",
            "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/SaveCustomerQueryTicket", QUERY_LISTING, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
      @Override
      public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document doc = builder.parse(new ByteArrayInputStream(response.getBytes()));
        // An empty response element is reported as null rather than an empty list, so callers must
        // treat null as no tickets as well as failure.
        if (!doc.getElementsByTagName("SaveCustomerQueryTicketResponse").item(0).hasChildNodes()) {
          queryListingCallback.onQueryListResponse(null);
        } else {
          ArrayList<QueryDetails> querylist = new ArrayList<>();
          // The factory is left at its default, which is not namespace aware, so these tag names
          // match the literal prefixed names and only work while the reply uses the a: prefix.
          NodeList messageList = doc.getElementsByTagName("a:CustomerQueryDetailsJson");
          for (int i = 0; i < messageList.getLength(); i++) {
            QueryDetails queryDetails = new QueryDetails();
            Element elem = (Element) messageList.item(i);
            // Each field takes the first matching descendant of the entry, so every listed tag
            // must appear in every entry.
            queryDetails.setTicketId(elem.getElementsByTagName("a:CustomerTicketID").item(0).getTextContent());
            queryDetails.setCreatedDate(elem.getElementsByTagName("a:JCreatedDate").item(0).getTextContent());
            queryDetails.setHelpTopic(elem.getElementsByTagName("a:HelpTopic").item(0).getTextContent());
            queryDetails.setHelpTopicId(elem.getElementsByTagName("a:HelpTopicID").item(0).getTextContent());
            queryDetails.setQueryDetails(elem.getElementsByTagName("a:QueryDetails").item(0).getTextContent());
            queryDetails.setTicketStatus(elem.getElementsByTagName("a:TicketStatus").item(0).getTextContent());
            queryDetails.setQuerySummary(elem.getElementsByTagName("a:QuerySummary").item(0).getTextContent());
            queryDetails.setTicketReferenceNo(elem.getElementsByTagName("a:CustomerTicketRefNo").item(0).getTextContent());
            querylist.add(queryDetails);
          }
          queryListingCallback.onQueryListResponse(querylist);
        }
      }

      @Override
      public void onFailure(Boolean status, String response) {
        // Transport failure gives the same null as an empty reply, so the caller cannot tell the
        // two apart.
        queryListingCallback.onQueryListResponse(null);
      }
    }).execute();
  }

  /**
   * Sends action type 171 with the stored customer id and TicketId, then maps each
   * QueryResponseJson element of the reply to a QueryResponsChatElement.
   */
  public void getQueryChatList(final Context context, String TicketId, final QueryChatListingCallback queryChatListingCallback) {
    this.context = context;

    final String CHATLIST ="<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
            "<soapenv:Header>\n" +
            "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
            "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
            "<wsse:Username>YOUR_SOAP_USERNAME</wsse:Username>\n" +
            "<wsse:Password >YOUR_SOAP_PASSWORD</wsse:Password>\n" +
            "</wsse:UsernameToken>\n" +
            "</wsse:Security>\n" +
            "</soapenv:Header>   <soapenv:Body>\n" +
            "      <arok:GetQueryResponseInformation>\n" +
            "         <arok:objQueryInfoByHelpTopicRequest>\n" +
            "            <arok1:ActionType>171</arok1:ActionType>\n" +
            "            <arok1:ActorId>"+AppController.getInstance().sharedRetrive(context,"CUSTOMERID")+"</arok1:ActorId>\n" +
            "            <arok2:CustomerTicketID>"+TicketId+"</arok2:CustomerTicketID>\n" +
            "         </arok:objQueryInfoByHelpTopicRequest>\n" +
            "      </arok:GetQueryResponseInformation>\n" +
            "   </soapenv:Body>\n" +
            "</soapenv:Envelope>\t";

    new BaseSoapClientAsyncTask(context, "https://soap-service.example/Mobile.svc",
            "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/GetQueryResponseInformation",
            CHATLIST, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
      @Override
      public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document doc = builder.parse(new ByteArrayInputStream(response.getBytes()));
        // Unlike the ticket listing, this checks the result element rather than the response
        // element, so a present but empty result gives null.
        if (!doc.getElementsByTagName("GetQueryResponseInformationResult").item(0).hasChildNodes()) {
          queryChatListingCallback.onQueryChatListResponse(null);
        } else {


          ArrayList<QueryResponsChatElement> querychatlist = new ArrayList<>();
          NodeList messageList = doc.getElementsByTagName("a:QueryResponseJson");
          for (int i = 0; i < messageList.getLength(); i++) {
            QueryResponsChatElement queryChatDetail = new QueryResponsChatElement();
            Element elem = (Element) messageList.item(i);

            // The date, text, status, sender and user type must be present in every entry; only
            // the image is optional.
            queryChatDetail.setCreatedDate(elem.getElementsByTagName("a:JCreatedDate").item(0).getTextContent());
            queryChatDetail.setQueryResponseInfo(elem.getElementsByTagName("a:QueryResponseInfo").item(0).getTextContent());
            queryChatDetail.setQueryStatus(elem.getElementsByTagName("a:QueryStatus").item(0).getTextContent());
            queryChatDetail.setReplyBy(elem.getElementsByTagName("a:RepliedBy").item(0).getTextContent());
            queryChatDetail.setUserType(elem.getElementsByTagName("a:UserType").item(0).getTextContent());

            // the image URL follows the first "~"; entries without one get no image
            try {
              // Only the second "~" segment is kept: "12~photo.jpg" gives "photo.jpg" and "a~b~c"
              // gives "b"; a missing ImageUrl element also falls into the catch and gets an empty
              // string.
              queryChatDetail.setChatImage(elem.getElementsByTagName("a:ImageUrl").item(0).getTextContent().split("~")[1]);
              Log.d("TicketController",elem.getElementsByTagName("a:ImageUrl").item(0).getTextContent().split("~")[1]);
            } catch (Exception e) {
              queryChatDetail.setChatImage("");
            }



            querychatlist.add(queryChatDetail);
          }
          queryChatListingCallback.onQueryChatListResponse(querychatlist);
        }
      }

      @Override
      public void onFailure(Boolean status, String response) {
        // Failure gives null, the same value as an empty result.
        queryChatListingCallback.onQueryChatListResponse(null);
      }
    }).execute();
  }

  /**
   * Requests the active help topics (IsActive true) with action type 4 of the topic request, using
   * the stored customer id.
   */
  public void getTopicList(final Context context, final Spinner mSpinner, final TopicListingCallback topicListingCallback) {
    this.context = context;

    final String HELPTOPIC="<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
            "<soapenv:Header>\n" +
            "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
            "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
            "<wsse:Username>YOUR_SOAP_USERNAME</wsse:Username>\n" +
            "<wsse:Password >YOUR_SOAP_PASSWORD</wsse:Password>\n" +
            "</wsse:UsernameToken>\n" +
            "</wsse:Security>\n" +
            "</soapenv:Header>   <soapenv:Body>\n" +
            "      <arok:GetHelpTopics>\n" +
            "         <arok:objHelpTopicRetrieveRequest>\n" +
            "            <arok1:ActionType>4</arok1:ActionType>\n" +
            "            <arok1:ActorId>"+AppController.getInstance().sharedRetrive(context,"CUSTOMERID")+"</arok1:ActorId>\n" +
            "        \t  <arok1:IsActive>true</arok1:IsActive>\n" +
            "         </arok:objHelpTopicRetrieveRequest>\n" +
            "      </arok:GetHelpTopics>\n" +
            "   </soapenv:Body>\n" +
            "</soapenv:Envelope>";

    new BaseSoapClientAsyncTask(context, "https://soap-service.example/Mobile.svc",
            "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/GetHelpTopics", HELPTOPIC, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
      @Override
      public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document doc = builder.parse(new ByteArrayInputStream(response.getBytes()));

        // There is no empty-result check here, so a reply with no topics gives an empty list
        // rather than null.
        ArrayList<CommonSpinner> querylist = new ArrayList<>();
        NodeList messageList = doc.getElementsByTagName("a:HelpTopic");
        for (int i = 0; i < messageList.getLength(); i++) {
          CommonSpinner spinner = new CommonSpinner();
          Element elem = (Element) messageList.item(i);
          // Integer.parseInt throws on a non-numeric id, which leaves onSuccess before the
          // callback is called.
          spinner.setId(Integer.parseInt(elem.getElementsByTagName("a:HelpTopicId").item(0).getTextContent()));
          spinner.setName(elem.getElementsByTagName("a:HelpTopicName").item(0).getTextContent());
          querylist.add(spinner);
        }
        topicListingCallback.onTopicResponse(querylist);
      }

      @Override
      public void onFailure(Boolean status, String response) {
        topicListingCallback.onTopicResponse(null);
      }
    }).execute();
  }

  /**
   * Saves a new ticket, or with action type 4 a reply on the ticket numbered textliveChatString,
   * and builds the envelope in pieces so optional elements appear only when they apply.
   * spinnerSelection becomes the HelpTopicID and ticketSelectedItem the topic name. The customer's
   * name, email, loyalty id and mobile come from the login details in shared storage, which are
   * read again for each element.
   */
  public void postQueryForCustomer(final Context context, String profileImagePath, String ticketSelectedItem, int spinnerSelection,int textliveChatString,
                                   int actorId, String qDetails, int actionType, final PostQueryCallback postQueryCallback ) {
    this.context = context;
    // escape the user's text so it cannot break or alter the SOAP envelope (the member's details and
    // the topic name are escaped where they are added; a missing detail goes as "null")
    qDetails = qDetails == null ? null : TextUtils.htmlEncode(qDetails);
    String CONTENT="<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
            "<soapenv:Header>\n" +
            "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
            "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
            "<wsse:Username>YOUR_SOAP_USERNAME</wsse:Username>\n" +
            "<wsse:Password >YOUR_SOAP_PASSWORD</wsse:Password>\n" +
            "</wsse:UsernameToken>\n" +
            "</wsse:Security>\n" +
            "</soapenv:Header>   <soapenv:Body>\n" +
            "      <arok:SaveCustomerQueryTicket>\n" +
            "         <arok:objQueryReplyRetrieveRequest>\n" +
            "            <arok1:ActionType>"+actionType+"</arok1:ActionType>\n" +
            "            <arok1:ActorId>"+actorId+"</arok1:ActorId>\n" +
            "" +
            "            <arok2:CustomerName>"+ TextUtils.htmlEncode(String.valueOf(AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context,"LOGIN_USER_DETAILS")).getFirstName()))+"</arok2:CustomerName>";
    // action type 4 replies to an existing ticket
    if(actionType==4) {
      CONTENT=CONTENT+"<arok2:CustomerTicketID>"+textliveChatString +"</arok2:CustomerTicketID>";
    }
    // Elements go in alphabetical order of their names, and each optional one is inserted at its
    // place in that order, so a new element must keep that order.
    CONTENT=CONTENT+"" +
            "            <arok2:Email>"+TextUtils.htmlEncode(String.valueOf(AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context,"LOGIN_USER_DETAILS")).getEmail()))+"</arok2:Email>" +
            "            <arok2:HelpTopic>"+TextUtils.htmlEncode(ticketSelectedItem)+"</arok2:HelpTopic>" +
            "            <arok2:HelpTopicID>"+spinnerSelection+"</arok2:HelpTopicID>\n" +
            "";
    // A null or empty path leaves out the ImageUrl element entirely.
    if(profileImagePath!=null&&!profileImagePath.isEmpty()){
      CONTENT=CONTENT+"            <arok2:ImageUrl>"+profileImagePath +"</arok2:ImageUrl> \n";
    }
    CONTENT=CONTENT+"" +
            "            <arok2:IsQueryFromMobile>true</arok2:IsQueryFromMobile>" +
            "            <arok2:LoyaltyID>"+TextUtils.htmlEncode(String.valueOf(AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context,"LOGIN_USER_DETAILS")).getLoyaltyId()))+"</arok2:LoyaltyID>" +
            "            <arok2:Mobile>"+TextUtils.htmlEncode(String.valueOf(AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context,"LOGIN_USER_DETAILS")).getMobile()))+"</arok2:Mobile>" +
            "            <arok2:QueryDetails>"+qDetails+"</arok2:QueryDetails>\n" +
            "";
    // A reply sends QueryStatus 1; a new ticket sends no QueryStatus element.
    if(actionType==4){
      CONTENT=CONTENT+"            <arok2:QueryStatus>1</arok2:QueryStatus>";
    }
    CONTENT=CONTENT+"" +
            "            <arok2:QuerySummary>"+qDetails+"</arok2:QuerySummary>\n" +
            "            <arok2:SourceType>"+ Constants.SOURCE_TYPE_ANDROID +"</arok2:SourceType>\n" +
            "         </arok:objQueryReplyRetrieveRequest>\n" +
            "      </arok:SaveCustomerQueryTicket>\n" +
            "   </soapenv:Body>\n" +
            "</soapenv:Envelope>";

    new BaseSoapClientAsyncTask(context, "https://soap-service.example/Mobile.svc",
            "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/SaveCustomerQueryTicket",
            CONTENT, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
      @Override
      public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document doc = builder.parse(new ByteArrayInputStream(response.getBytes()));
        // ReturnMessage is "<id>~<message>"; a positive id means the query was saved
        String querSResp = doc.getElementsByTagName("ReturnMessage").item(0).getTextContent();
        // For example "57~Saved" gives id 57 and SUCCESS, while "0~Topic required" gives FAILURE
        // with "Topic required"; the id before the first "~" must parse as an integer.
        if (!TextUtils.isEmpty(querSResp) && Integer.parseInt(querSResp.split("~")[0]) > 0) {
          postQueryCallback.onPostQueryResponse(Constants.SUCCESS, "");
        } else {
          postQueryCallback.onPostQueryResponse(Constants.FAILURE, querSResp.split("~")[1]);
        }
      }

      @Override
      public void onFailure(Boolean status, String response) {
        // A transport failure discards the server's text and reports a fixed message instead.
        postQueryCallback.onPostQueryResponse(Constants.FAILURE, "Something went wrong please try again later");
      }
    }).execute();
  }


}
