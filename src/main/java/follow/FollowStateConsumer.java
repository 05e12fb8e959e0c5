/*
 * Serves two roles, chosen by the object passed in. As an Rx Consumer with an IsUserFollowing
 * target, mode 0 asks FollowUserApi whether the user follows targetId, and the Boolean result goes
 * to two more instances in modes 1 and 2, each of which calls updateFollowing with it. As an
 * accessibility command with a SideSheetBehavior target, f passes targetId to the behaviour and
 * reports the action as handled.
 */
package follow;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.solmerix.Solmerix.core_library.usecase.tag.IsUserFollowing;
import com.solmerix.skillshareapi.api.models.user.User;
import com.solmerix.skillshareapi.api.services.follow.FollowUserApi;
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactSingleObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.single.SingleDoOnSuccess;

final public class FollowStateConsumer implements Consumer, AccessibilityViewCommand {
    // 0: ask the API for the follow state; 1 and 2: store the received state
    public final int mode;
    public final Object target;
    public final int targetId;

    /**
     * The argument order differs from the field order: i is the target id and i2 is the mode.
     */
    public FollowStateConsumer(int i, int i2, Object obj) {
        this.mode = i2;
        this.target = obj;
        this.targetId = i;
    }

    @Override
    public void accept(Object obj) {
        switch (this.mode) {
            case 0:
                IsUserFollowing isUserFollowing = (IsUserFollowing) this.target;
                Boolean bool = (Boolean) obj;
                User user = isUserFollowing.user;
                // The incoming Boolean is ignored here and the state is read again from the API,
                // with -1 sent in place of the username when the use case has no user. The request
                // runs on the io scheduler and is observed on the main thread, and both success
                // hooks write the same value.
                new SingleDoOnSuccess(new SingleDoOnSuccess(new FollowUserApi().isFollowing(user != null ? user.username : -1, this.targetId), new FollowStateConsumer(this.targetId, 1, isUserFollowing)), new FollowStateConsumer(this.targetId, 2, isUserFollowing)).g(isUserFollowing.schedulerProvider.io()).d(AndroidSchedulers.mainThread()).a(new CompactSingleObserver());
                return;
            case 1:
                ((IsUserFollowing) this.target).updateFollowing(this.targetId, (Boolean) obj);
                return;
            default:
                ((IsUserFollowing) this.target).updateFollowing(this.targetId, (Boolean) obj);
                return;
        }
    }

    @Override
    public boolean f(View view) {
        // The cast throws ClassCastException if this instance was built with an IsUserFollowing
        // target.
        SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
        sideSheetBehavior.f(this.targetId);
        return true;
    }
}
