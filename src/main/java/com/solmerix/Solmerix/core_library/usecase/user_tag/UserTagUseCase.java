/*
 * Base for use cases bound to one author that read or write that author's user tags. It sends
 * non-guest authors to a UserTagApi keyed by their username and guests to the local UserTagDb.
 */
package com.solmerix.Solmerix.core_library.usecase.user_tag;

import android.support.annotation.NonNull;

import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.core_library.data_source.user_tag.UserTagApi;
import com.solmerix.Solmerix.core_library.data_source.user_tag.UserTagDataSource;
import com.solmerix.Solmerix.core_library.data_source.user_tag.UserTagDb;
import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.core_library.model.GuestAuthor;
import com.solmerix.Solmerix.core_library.usecase.application.UseCaseForAuthor;

public class UserTagUseCase extends UseCaseForAuthor {
    public UserTagUseCase(Author author) {
        super(author);
    }

    @NonNull
    protected UserTagDataSource getUserTagDataSourceForAuthor() {
        // Builds a new data source on every call, so no connection or state is kept between calls.
        if (shouldQueryServer(getAuthor())) {
            return getApi();
        } else {
            return getDb();
        }
    }

    protected boolean shouldQueryServer(Author author) {
        // Subclasses may override this, getApi or getDb to change where user-tag reads and writes
        // go.
        return !(author instanceof GuestAuthor);
    }

    protected UserTagApi getApi() {
        return new UserTagApi(getUsername());
    }

    protected UserTagDb getDb() {
        return new UserTagDb(Solmerix.getContext());
    }
}
