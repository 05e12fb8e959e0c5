/*
 * Moves locally stored user tags to the server for a logged-in author and then clears them
 * locally. upload() chains four steps, each an inner Func1: read all UserTag rows from UserTagDb,
 * convert them to Tag objects, send them through UserTagApi when any exist, then delete every
 * local user tag. The local delete is flatMapped after the create step, so it runs only when that
 * step emits. The database and API clients come from overridable factory methods.
 */
package com.solmerix.Solmerix.client.downloads.usecases;

import android.content.Context;
import android.support.annotation.VisibleForTesting;

import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.core_library.data_source.user_tag.UserTagApi;
import com.solmerix.Solmerix.core_library.data_source.user_tag.UserTagDb;
import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.core_library.model.GuestAuthor;
import com.solmerix.Solmerix.core_library.model.Tag;
import com.solmerix.Solmerix.core_library.model.UserTag;
import com.solmerix.Solmerix.core_library.usecase.application.UseCaseForAuthor;
import com.solmerix.Solmerix.util.rx.RxUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class UploadGuestSavedCoursesDataForAuthor extends UseCaseForAuthor {

    public UploadGuestSavedCoursesDataForAuthor(Author author) {
        super(author);
    }

    public Observable<Void> upload() {
        // This check runs as soon as upload() is called, not on subscription, so a GuestAuthor
        // throws before any observable is built.
        if (getAuthor() instanceof GuestAuthor) {
            throw new IllegalStateException("This usecase can only be called when a user is logged in");
        }
        // The Void observable acts only as the trigger that starts the flatMap chain.
        return RxUtils.Helpers.getVoidObservable()
                .flatMap(new LoadUserTagsAction())
                .map(new UserTagToTagMapper())
                .flatMap(new CreateTagsAction())
                .flatMap(new DestroyUserTagsAction());
    }

    final class LoadUserTagsAction implements Func1<Void, Observable<List<UserTag>>> {

        @Override
        public Observable<List<UserTag>> call(Void aVoid) {
            return getUserTagsDB().index();
        }
    }

    final class UserTagToTagMapper implements Func1<List<UserTag>, List<Tag>> {

        @Override
        public List<Tag> call(List<UserTag> userTags) {
            List<Tag> tags = new ArrayList<>();
            // Each UserTag becomes one Tag, so the output list has the same length and order as
            // the input.
            for (UserTag userTag : userTags) {
                Tag tag = new Tag();
                // The id is always copied. The name is set from the tag link title only when both
                // links and links.tag are non-null; otherwise it keeps Tag's default.
                tag.id = userTag.tagId;
                if (userTag.links != null && userTag.links.tag != null)
                    tag.name = userTag.links.tag.linkTitle;
                tags.add(tag);
            }
            return tags;
        }
    }

    final class CreateTagsAction implements Func1<List<Tag>, Observable<Void>> {

        @Override
        public Observable<Void> call(List<Tag> tags) {
            // A null or empty list sends no create request and substitutes the Void starter
            // observable instead.
            return tags != null && tags.size() > 0
                    ? getUserTagsApi().create(tags)
                    : RxUtils.Helpers.getVoidObservable();
        }

    }

    final class DestroyUserTagsAction implements Func1<Void, Observable<Void>> {

        @Override
        public Observable<Void> call(Void aVoid) {
            // Runs once for each emission from the create step and removes every user tag from the
            // local database.
            return getUserTagsDB().destroyAll();
        }

    }

    @VisibleForTesting
    protected Context getContext() {
        return Solmerix.getContext();
    }

    @VisibleForTesting
    protected UserTagDb getUserTagsDB() {
        // Uses Solmerix.getContext() directly, so overriding getContext() does not change this
        // database's context.
        return new UserTagDb(Solmerix.getContext());
    }

    @VisibleForTesting
    protected UserTagApi getUserTagsApi() {
        // The API client is scoped to the username from UseCaseForAuthor.
        return new UserTagApi(getUsername());
    }

}
