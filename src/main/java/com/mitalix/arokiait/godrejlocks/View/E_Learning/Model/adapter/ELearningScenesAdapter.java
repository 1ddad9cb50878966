/*
 * Draws one row per level and gives each row its own nested ScenesAdapter, built from the level's
 * filtered scenes. The filter in onBindViewHolder decides visibility, and a level left with no
 * scenes collapses to zero height. A tap flows from a scene row through the SceneClick lambda back
 * into onBindViewHolder. That lambda adds the level's flags and the row's current position, then
 * calls the CallBackScene given by the owner. Rapid repeat taps are dropped through
 * BlockMultipleClick.
 */
package com.mitalix.arokiait.godrejlocks.View.E_Learning.Model.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.BlockMultipleClick;
import com.mitalix.arokiait.godrejlocks.View.E_Learning.Model.pojo.LearnigLevel;
import com.mitalix.arokiait.godrejlocks.View.E_Learning.Model.pojo.LearningAssessmentScenes;

import java.util.ArrayList;

/**
 * Lists the levels of a chapter, each with its scenes in a nested list. Where the scenes unlock in
 * order (Config_View "1") only the scenes the controller marked as shown are listed. A scene tap
 * reports the level's position and assessment flags with the scene.
 */
public class ELearningScenesAdapter extends RecyclerView.Adapter<ELearningScenesAdapter.LevelViewHolder> {

    /**
     * May be null, in which case getItemCount reports no rows.
     */
    private final ArrayList<LearnigLevel> learnigLevels;
    private final CallBackScene callBackScene;

    public interface CallBackScene {
        /**
         * The first argument receives the level row's adapter position in this adapter.
         */
        void onClickScene(int chapterPosition, String assessmentConfigID, String isAssessmentConfigured, LearningAssessmentScenes assessmentScenes);
    }

    public ELearningScenesAdapter(ArrayList<LearnigLevel> learnigLevels, CallBackScene callBackScene) {
        this.learnigLevels = learnigLevels;
        this.callBackScene = callBackScene;
    }

    @NonNull
    @Override
    public LevelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_e_learning_scenes, parent, false);
        return new LevelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LevelViewHolder holder, int position) {
        LearnigLevel learnigLevel = learnigLevels.get(position);
        // Rebuilt on each bind from the level's scenes; a null scene list yields an empty list.
        ArrayList<LearningAssessmentScenes> shownScenes = new ArrayList<>();
        if (learnigLevel.getLearningAssessmentScenes() != null) {
            for (LearningAssessmentScenes scene : learnigLevel.getLearningAssessmentScenes()) {
                // A scene is kept unless its chapter unlocks in order and it is not yet shown: any
                // Config_View other than "1", null included, keeps it, while "1" with ShowItem
                // false drops it.
                if (!"1".equals(scene.getConfig_View()) || scene.getShowItem()) {
                    shownScenes.add(scene);
                }
            }
        }
        // A level whose scenes are all still locked is left out of view.
        holder.itemView.setVisibility(shownScenes.isEmpty() ? View.GONE : View.VISIBLE);
        // The height is zeroed as well as the view hidden, and both are set on every bind, because
        // a recycled row may move between hidden and shown levels.
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                shownScenes.isEmpty() ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT));
        // The level id is appended directly to the level string resource.
        holder.levelName.setText(holder.itemView.getContext().getString(R.string.level) + learnigLevel.getLevelId());
        // A new inner adapter is set on each bind, so the scene rows always match this level.
        holder.scenesRecyclerView.setAdapter(new ScenesAdapter(shownScenes, scene -> {
            // click() returning true means a tap has just happened, so this one is ignored.
            if (!BlockMultipleClick.click()) {
                // The position is read when the scene is tapped, not captured at bind time, so it
                // reflects the row's current place.
                callBackScene.onClickScene(holder.getAdapterPosition(), learnigLevel.getAssessmentConfigID(),
                        learnigLevel.getIsAssessmentConfigured(), scene);
            }
        }));
    }

    @Override
    public int getItemCount() {
        return learnigLevels == null ? 0 : learnigLevels.size();
    }

    public class LevelViewHolder extends RecyclerView.ViewHolder {
        TextView levelName;
        RecyclerView scenesRecyclerView;

        public LevelViewHolder(@NonNull View itemView) {
            super(itemView);
            levelName = itemView.findViewById(R.id.scenes_level_name);
            scenesRecyclerView = itemView.findViewById(R.id.child_scenes_recyclerview);
        }
    }

    /**
     * The scenes of one level: name, synopsis and whether the member has completed it.
     */
    static class ScenesAdapter extends RecyclerView.Adapter<ScenesAdapter.SceneViewHolder> {
        private final ArrayList<LearningAssessmentScenes> scenes;
        private final SceneClick sceneClick;

        interface SceneClick {
            void onScene(LearningAssessmentScenes scene);
        }

        ScenesAdapter(ArrayList<LearningAssessmentScenes> scenes, SceneClick sceneClick) {
            this.scenes = scenes;
            this.sceneClick = sceneClick;
        }

        @NonNull
        @Override
        public SceneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_e_learning_scenes_child, parent, false);
            return new SceneViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SceneViewHolder holder, int position) {
            LearningAssessmentScenes scene = scenes.get(position);
            holder.sceneName.setText(scene.getSceneName());
            holder.sceneSynopsis.setText(scene.getSynopsis());
            // The completed marker shows only when IsCompletion is exactly "1"; any other value,
            // or null, hides it.
            holder.sceneCompleted.setVisibility("1".equals(scene.getIsCompletion()) ? View.VISIBLE : View.GONE);
            // The listener is set again on each bind, so a recycled row reports its current scene.
            holder.itemView.setOnClickListener(v -> sceneClick.onScene(scene));
        }

        @Override
        public int getItemCount() {
            // The list is never null here, because the outer adapter always passes a built list.
            return scenes.size();
        }

        static class SceneViewHolder extends RecyclerView.ViewHolder {
            TextView sceneName, sceneSynopsis, sceneCompleted;

            SceneViewHolder(@NonNull View itemView) {
                super(itemView);
                sceneName = itemView.findViewById(R.id.scene_name);
                sceneSynopsis = itemView.findViewById(R.id.scene_synopsis);
                sceneCompleted = itemView.findViewById(R.id.scene_completed);
            }
        }
    }
}
