/*
 * Contract for the base activity screen: prompting for an update, optionally forced, and showing,
 * navigating to or dismissing rewards.
 */
package com.solmerix.Solmerix.client.common.view.base_activity.view;

import androidx.annotation.NonNull;

import com.solmerix.Solmerix.client.rewards.DialogState;

public interface BaseActivityView {

    void showUpdateDialog(boolean isForceUpdate);

    void showReward(@NonNull DialogState dialogState);
    void navigateToRewards(String rewardType);
    void dismissRewardView();
}
