/*
 * One RxJava Function class serving two jobs selected by mode, with list as extra input. Mode 0
 * treats the input as a Space and returns filterSpaceBlocks' observable of it with blocks tied to
 * hidden users removed, list holding the hidden entities. Any other mode treats the input as a
 * list of votes and list as discussions, and returns the discussions after matching votes are
 * attached.
 */
package com.solmerix.Solmerix.client.common.stitch.helpers.view.base;

import com.solmerix.skillshareapi.api.models.discussion.Discussion;
import com.solmerix.Solmerix.core_library.model.Vote;
import com.solmerix.skillshareapi.stitch.component.space.Space;

import io.reactivex.functions.Function;

import java.util.List;

public final class StitchFunction implements Function {

    public final int mode;

    public final List list;

    public StitchFunction(int mode, List list) {
        this.mode = mode;
        this.list = list;
    }

    @Override
    public final Object apply(Object input) throws Exception {
        switch (mode) {
            case 0:
                return BaseStitchViewPresenter.filterSpaceBlocks((Space) input, list);
            default:
                // Attaches each vote to the discussion it belongs to.
                for (Object item : (List) input) {
                    Vote vote = (Vote) item;
                    // Null votes are skipped; each vote goes to the first discussion with the same
                    // id.
                    if (vote != null) {
                        for (Discussion discussion : (List<Discussion>) list) {
                            if (vote.voteableId == discussion.id) {
                                discussion.setVote(vote);
                                break;
                            }
                        }
                    }
                }
                return list;
        }
    }
}
