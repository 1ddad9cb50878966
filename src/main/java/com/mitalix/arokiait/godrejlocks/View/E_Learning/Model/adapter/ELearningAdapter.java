/*
 * Drives a RecyclerView that lists either learning titles or the chapters of one title, chosen by
 * transactionType (1 for titles, 2 for chapters). Every row inflates one layout that holds both a
 * title card and a chapter card, and each bind shows only the card for the current type. Title
 * rows expand an HTML description in a WebView. Their chapter button saves the title's
 * ConfigureViewId to shared storage and then calls CallBackChapterList. Chapter rows read that
 * stored value back: for "1", a chapter is greyed out and gets no Learn More action until every
 * chapter above it is complete; for any other value, all chapters are open and Learn More calls
 * CallBackLearnMore.
 */
package com.mitalix.arokiait.godrejlocks.View.E_Learning.Model.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.BlockMultipleClick;
import com.mitalix.arokiait.godrejlocks.View.E_Learning.Model.pojo.LearningAssessmentChapter;
import com.mitalix.arokiait.godrejlocks.View.E_Learning.Model.pojo.LearningAssessmentTitle;

import java.util.ArrayList;

public class ELearningAdapter extends RecyclerView.Adapter<ELearningAdapter.MyViewHolder> {
        /**
         * Shared by all rows rather than held per bind; the check for later rows sets it to true
         * before recomputing it, so a value left over from another row does not decide that row's
         * lock.
         */
        Boolean nextChapterClickable = false;

        /**
         * Receives taps on Learn More in chapter rows, with the adapter position of the tapped
         * row.
         */
        private CallBackLearnMore callBackLearnMore;
        /**
         * Receives taps on the chapter button in title rows, with the row position and that
         * title's id.
         */
        private CallBackChapterList callBackChapterList;
        /**
         * Only the list matching transactionType is ever read; getItemCount treats a null list as
         * empty.
         */
        private ArrayList<LearningAssessmentChapter> learningAssessmentChapterslist;
        private ArrayList<LearningAssessmentTitle> learningAssessmenttitlelist;
        /**
         * An assessmentvalue of 2 hides Learn More on chapter rows; transactionType picks both the
         * list and the card, and any value other than 1 or 2 gives an empty list.
         */
        int assessmentvalue,transactionType;

    public interface CallBackLearnMore{
        public void onClickLearMoreButton(int position);

    }

    public interface CallBackChapterList{
        public void onClickChapterButton(int position, String titleId);
    }

    /**
     * Stores the lists that are passed in rather than copies of them.
     */
    public ELearningAdapter(ArrayList<LearningAssessmentTitle> learningAssessmentslist, int AssessmentValue,
                            ArrayList<LearningAssessmentChapter> learningAssessmentChapterslist, int transactionType, CallBackChapterList callBackChapterList, CallBackLearnMore callBackLearnMore) {
        this.learningAssessmenttitlelist = learningAssessmentslist;
        this.callBackChapterList = callBackChapterList;
        this.callBackLearnMore = callBackLearnMore;
        this.transactionType = transactionType;
        this.learningAssessmentChapterslist = learningAssessmentChapterslist;
        this.assessmentvalue = AssessmentValue;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same row layout serves both list types; attachToRoot is false because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_e_learning_assessment, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Only the constructor assigns transactionType in this class, so a recycled holder comes
        // back through the same branch and only that branch's card visibility has to be set.
        switch (transactionType){
            case 1:

                LearningAssessmentTitle titlelearningAssessment = learningAssessmenttitlelist.get(position);
                holder.titlePage.setVisibility(View.VISIBLE);
                holder.chapterPage.setVisibility(View.GONE);
                holder.tTitle.setText(titlelearningAssessment.getTitle());
                // While collapsed the row shows the short synopsis; when expanded, the full HTML
                // description in the WebView takes its place.
                holder.tWebView.setVisibility(View.GONE);
                holder.shortDescription.setVisibility(View.VISIBLE);
                // Each bind starts collapsed, with the WebView hidden above and the label set to
                // read_more here, because the click handler works out the current state from this
                // label.
                holder.tReadMoreText.setText(R.string.read_more);
                holder.tReadMoreText.setOnClickListener(v -> {
                    // Here connectivity is checked before BlockMultipleClick, which is the reverse
                    // of the order used by the chapter button below.
                    if (!AppController.getInstance().isConnected(holder.itemView.getContext())) {
                        Toast.makeText(holder.itemView.getContext(),
                                "Please check your internet connection", Toast.LENGTH_SHORT).show();
                    }else if(!BlockMultipleClick.click()){
                        // The state is read back from the label. For example, the first tap finds
                        // read_more, shows the WebView and changes the label to less; the next tap
                        // finds less and collapses the row again.
                        if (holder.tReadMoreText.getText().toString().equals(holder.itemView.getContext().getString(R.string.read_more))){
                            holder.tWebView.setVisibility(View.VISIBLE);
                            holder.shortDescription.setVisibility(View.GONE);
                            holder.tReadMoreText.setText(R.string.less);
                        } else{
                            holder.tWebView.setVisibility(View.GONE);
                            holder.shortDescription.setVisibility(View.VISIBLE);
                            holder.tReadMoreText.setText(R.string.read_more);
                        }
                    }
                });
                holder.shortDescription.setText(titlelearningAssessment.getSynopsis());
                WebSettings settings = holder.tWebView.getSettings();
                settings.getUseWideViewPort();
                settings.getAllowContentAccess();
                settings.getLoadsImagesAutomatically();

                // setMixedContentMode exists only from Lollipop, hence the version check;
                // ALWAYS_ALLOW lets the description load insecure resources alongside secure ones.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.tWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                }

                // Guarded the same way, so media embedded in the description starts only after the
                // user taps it.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    settings.setMediaPlaybackRequiresUserGesture(true);
                }

                settings.setBuiltInZoomControls(false);
                settings.getDefaultFixedFontSize();
                settings.getTextZoom();
                settings.setSupportMultipleWindows(true);
                settings.setDisplayZoomControls(false);

                // With a null base URL the HTML is loaded with about:blank as its origin, so only
                // absolute URLs in the description resolve.
                holder.tWebView.loadDataWithBaseURL(null, titlelearningAssessment.getDescription(), "text/html", "utf-8", null);

                holder.tWebView.setWebViewClient(new WebViewClient() {
                    // web links in the description open in an external app
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                            view.getContext().startActivity(
                                    new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            return true;
                        }else {
                            return false;
                        }
                    }
                });
                // For example, with a chapter count of "4" the button reads the chapter_e string,
                // then a space, then 4.
                holder.tchapterCount.setText(holder.itemView.getContext().getString(R.string.chapter_e) + " " + titlelearningAssessment.getChapterCount());
                // The image path is appended to the fixed base with no separator added, so the
                // stored value has to supply its own.
                Glide.with(holder.itemView.getContext())
                        .load("https://rewards-portal.example" + titlelearningAssessment.getImage())
                        .into(holder.tImageView);
                Log.d("ContentValues", "onBindViewHolder: https://rewards-portal.example" + titlelearningAssessment.getImage());
                Log.d("ELearningAdapter", "https://rewards-portal.example" + titlelearningAssessment.getImage());

                // here BlockMultipleClick is a custom class
                holder.tChapterButton.setOnClickListener(v -> {
                    // When BlockMultipleClick.click() returns true the tap is dropped; this
                    // happens before the connectivity check.
                    if (BlockMultipleClick.click()) {
                        return;
                    }
                    if (!AppController.getInstance().isConnected(holder.itemView.getContext())) {
                        Toast.makeText(holder.itemView.getContext(),
                                "Please check your internet connection", Toast.LENGTH_SHORT).show();
                    }else if(0 < Integer.parseInt(titlelearningAssessment.getChapterCount())){
                        // Saved before the callback runs so that chapter rows bound afterwards can
                        // read it through sharedRetrive and choose between sequential and open
                        // unlocking.
                        AppController.getInstance().sharedStorage(holder.itemView.getContext(), "ConfigureViewId", titlelearningAssessment.getConfigureViewId());
                        // position and the title come from this bind's captures, so the callback
                        // reports the row this listener was set on.
                        callBackChapterList.onClickChapterButton(position, titlelearningAssessment.getTitleId());

                    }else {
                        AppController.getInstance().setAlertMessage(holder.itemView.getContext(),
                                 holder.itemView.getContext().getString(R.string.elearn_kindly_visit_after));
                    }
                });


                break;
            case 2:

                // A recycled row starts open: no grey and no Learn More of the row it showed before.
                holder.chapterPage.setCardBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.white));
                holder.cLearnMoreBtn.setBackgroundTintList(null);
                holder.cAnalysisBtn.setBackgroundTintList(null);
                holder.cAssessmentBtn.setBackgroundTintList(null);
                holder.cLearnMoreBtn.setOnClickListener(null);
                // view "1" unlocks chapters one after another
                if (AppController.getInstance().sharedRetrive(holder.itemView.getContext(), "ConfigureViewId").equals("1")) {

                    // Row 0 is always open; a later row opens only when every chapter above it is
                    // complete.
                    LearningAssessmentChapter currentChapter = learningAssessmentChapterslist.get(position);


                    // Row 0 has no chapters above it, so it takes the open layout without running
                    // the loop.
                    if (position == 0) {
                        // Completion compares scene counts: 3 completed of 3 counts as done, and
                        // so does any completed count above the total.
                        if (currentChapter.getSceneCompleted() >= currentChapter.getSceneCount()) {
                            nextChapterClickable = true;
                        }
                        // An IsAssessmentConfigured of "0" hides the Assessment and Analysis
                        // buttons and any other value shows them; weightSum stays 9 in both cases.
                        if (currentChapter.getIsAssessmentConfigured().equals("0")) {
                            holder.chapterBtnslayoutrow.setWeightSum(9.0f);
                            holder.cAssessmentBtn.setVisibility(View.GONE);
                            holder.cAnalysisBtn.setVisibility(View.GONE);
                        } else {
                            holder.chapterBtnslayoutrow.setWeightSum(9.0f);
                            holder.cAssessmentBtn.setVisibility(View.VISIBLE);
                            holder.cAnalysisBtn.setVisibility(View.VISIBLE);
                        }
                        holder.titlePage.setVisibility(View.GONE);
                        holder.chapterPage.setVisibility(View.VISIBLE);

                        // Runs after the weight sums above, so its 6 replaces their 9 whenever
                        // Learn More is hidden.
                        if (assessmentvalue == 2) {
                            holder.cLearnMoreBtn.setVisibility(View.GONE);
                            holder.chapterBtnslayoutrow.setWeightSum(6.0f);
                        }

                        holder.cTitle.setText(currentChapter.getChapterName());

                        holder.cShortDescription.setText(currentChapter.getSynopsis());
                        Glide.with(holder.itemView.getContext())
                                .load("https://rewards-portal.example" + currentChapter.getChapterImage())
                                .into(holder.cImageView);

                        holder.cLearnMoreBtn.setOnClickListener(v -> {
                            if (!AppController.getInstance().isConnected(holder.itemView.getContext())) {
                                Toast.makeText(holder.itemView.getContext(),
                                        "Please check your internet connection", Toast.LENGTH_SHORT).show();
                            }else if(!BlockMultipleClick.click()){
                                callBackLearnMore.onClickLearMoreButton(position);
                            }


                        });

                    } else {

                        nextChapterClickable = true;
                        // For example, at position 2 with chapter 0 at 5 of 5 and chapter 1 at 3
                        // of 4, the flag is still true after i = 0 and turns false after i = 1, so
                        // row 2 is drawn locked.
                        for (int i = 0; i < position; i++) {
                            LearningAssessmentChapter above = learningAssessmentChapterslist.get(i);
                            nextChapterClickable = nextChapterClickable && above.getSceneCompleted() >= above.getSceneCount();
                        }
                        if (nextChapterClickable) {

                                if(currentChapter.getSceneCompleted() >= currentChapter.getSceneCount()){
                                    nextChapterClickable = true;
                                } else {
                                    nextChapterClickable = false;
                                }

                                if (currentChapter.getIsAssessmentConfigured().equals("0")) {
                                    holder.chapterBtnslayoutrow.setWeightSum(9.0f);
                                    holder.cAssessmentBtn.setVisibility(View.GONE);
                                    holder.cAnalysisBtn.setVisibility(View.GONE);
                                } else {
                                    holder.chapterBtnslayoutrow.setWeightSum(9.0f);
                                    holder.cAssessmentBtn.setVisibility(View.VISIBLE);
                                    holder.cAnalysisBtn.setVisibility(View.VISIBLE);
                                }

                                holder.titlePage.setVisibility(View.GONE);
                                holder.chapterPage.setVisibility(View.VISIBLE);

                                if (assessmentvalue == 2) {
                                    holder.cLearnMoreBtn.setVisibility(View.GONE);
                                    holder.chapterBtnslayoutrow.setWeightSum(6.0f);
                                }

                                holder.cTitle.setText(currentChapter.getChapterName());

                                holder.cShortDescription.setText(currentChapter.getSynopsis());
                                Glide.with(holder.itemView.getContext())
                                        .load("https://rewards-portal.example" + currentChapter.getChapterImage())
                                        .into(holder.cImageView);
                                holder.cLearnMoreBtn.setOnClickListener(v -> {
                                    if (!AppController.getInstance().isConnected(holder.itemView.getContext())) {
                                        Toast.makeText(holder.itemView.getContext(),
                                                "Please check your internet connection", Toast.LENGTH_SHORT).show();
                                    }else if(!BlockMultipleClick.click()){
                                        callBackLearnMore.onClickLearMoreButton(position);
                                    }
                                });

                        } else {

                                // A locked row gets the same text and image as an open one but no
                                // Learn More listener, and the listener cleared at the start of
                                // this case stays cleared, so tapping it does nothing.
                                if (currentChapter.getIsAssessmentConfigured().equals("0")) {
                                    holder.chapterBtnslayoutrow.setWeightSum(9.0f);
                                    holder.cAssessmentBtn.setVisibility(View.GONE);
                                    holder.cAnalysisBtn.setVisibility(View.GONE);
                                } else {
                                    holder.chapterBtnslayoutrow.setWeightSum(9.0f);
                                    holder.cAssessmentBtn.setVisibility(View.VISIBLE);
                                    holder.cAnalysisBtn.setVisibility(View.VISIBLE);
                                }

                                holder.titlePage.setVisibility(View.GONE);
                                holder.chapterPage.setVisibility(View.VISIBLE);

                                if (assessmentvalue == 2) {
                                    holder.cLearnMoreBtn.setVisibility(View.GONE);
                                    holder.chapterBtnslayoutrow.setWeightSum(6.0f);
                                }

                                holder.cTitle.setText(currentChapter.getChapterName());

                                holder.cShortDescription.setText(currentChapter.getSynopsis());
                                Glide.with(holder.itemView.getContext())
                                        .load("https://rewards-portal.example" + currentChapter.getChapterImage())
                                        .into(holder.cImageView);
                                Log.d("ContentValues", "CHAPTER_BASE_IMAGE: https://rewards-portal.example" + currentChapter.getChapterImage());

                                // locked chapter is shown greyed out
                                holder.chapterPage.setCardBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.colorGrayTransparent));
                                // The tints are color state lists, so the grey holds in every
                                // button state; the start of this case sets them back to null
                                // before a recycled row is bound again.
                                holder.cLearnMoreBtn.setBackgroundTintList(holder.itemView.getContext().getResources().getColorStateList(R.color.colorGrayTransparent2));
                                holder.cAnalysisBtn.setBackgroundTintList(holder.itemView.getContext().getResources().getColorStateList(R.color.colorGrayTransparent2));
                                holder.cAssessmentBtn.setBackgroundTintList(holder.itemView.getContext().getResources().getColorStateList(R.color.colorGrayTransparent2));

                        }
                    }
                } else {

                    // No chapters above are checked here, so every row gets the open card and a
                    // Learn More listener.
                    LearningAssessmentChapter currentChapter = learningAssessmentChapterslist.get(position);

                    if (currentChapter.getIsAssessmentConfigured().equals("0")) {
                        holder.chapterBtnslayoutrow.setWeightSum(9.0f);
                        holder.cAssessmentBtn.setVisibility(View.GONE);
                        holder.cAnalysisBtn.setVisibility(View.GONE);
                    } else {
                        holder.chapterBtnslayoutrow.setWeightSum(9.0f);
                        holder.cAssessmentBtn.setVisibility(View.VISIBLE);
                        holder.cAnalysisBtn.setVisibility(View.VISIBLE);
                    }
                    holder.titlePage.setVisibility(View.GONE);
                    holder.chapterPage.setVisibility(View.VISIBLE);

                    if (assessmentvalue == 2) {
                        holder.cLearnMoreBtn.setVisibility(View.GONE);
                        holder.chapterBtnslayoutrow.setWeightSum(6.0f);
                    }

                    holder.cTitle.setText(currentChapter.getChapterName());

                    holder.cShortDescription.setText(currentChapter.getSynopsis());
                    Glide.with(holder.itemView.getContext())
                            .load("https://rewards-portal.example" + currentChapter.getChapterImage())
                            .into(holder.cImageView);

                    holder.cLearnMoreBtn.setOnClickListener(v -> {
                        if (!AppController.getInstance().isConnected(holder.itemView.getContext())) {
                            Toast.makeText(holder.itemView.getContext(),
                                    "Please check your internet connection", Toast.LENGTH_SHORT).show();
                        }else if(!BlockMultipleClick.click()){
                            callBackLearnMore.onClickLearMoreButton(position);
                        }
                    });

                }
                break;
        }


    }

    @Override
    public int getItemCount() {
        // Returns the size of the list that matches transactionType; a null list or any other type
        // gives 0, so onBindViewHolder is never called in those cases.
        switch (transactionType){
            case 1:
                return learningAssessmenttitlelist != null ? learningAssessmenttitlelist.size() : 0;
            case 2:
                return learningAssessmentChapterslist != null ? learningAssessmentChapterslist.size() : 0;

        }
        return 0;
    }

    /**
     * Holds the views of both cards for one row; the adapter decides on each bind which card is
     * visible.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_page_card)
        CardView titlePage;
        @BindView(R.id.t_title)
        TextView tTitle;
        @BindView(R.id.t_imageview)
        ImageView tImageView;
        @BindView(R.id.t_chapter_btn)
        LinearLayout tChapterButton;
        @BindView(R.id.t_chapter_btn_text)
        TextView tchapterCount;
        @BindView(R.id.tWebview)
        WebView tWebView;
        @BindView(R.id.short_description)
        TextView shortDescription;
        @BindView(R.id.tReadMore_text)
        TextView tReadMoreText;
        @BindView(R.id.c_assessment_btn)
        LinearLayout cAssessmentBtn;
        @BindView(R.id.c_analysis_btn)
        LinearLayout cAnalysisBtn;
        @BindView(R.id.chapter_page_card)
        CardView chapterPage;
        @BindView(R.id.c_title)
        TextView cTitle;
        @BindView(R.id.c_imageview)
        ImageView cImageView;
        @BindView(R.id.cShortDescription)
        TextView cShortDescription;
        @BindView(R.id.c_learn_more_btn)
        LinearLayout cLearnMoreBtn;
        @BindView(R.id.chapter_btns_layout)
        LinearLayout chapterBtnslayoutrow;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the MyViewHolder_ViewBinding class, which looks
            // up each id inside itemView; an id marked optional there can leave its field null.
            ButterKnife.bind(this, itemView);
        }
    }
}
