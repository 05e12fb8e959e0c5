/*
 * Source of the anti-bot token, delivered as a single-value Single.
 */
package com.solmerix.Solmerix.core_library.data_source.author.author;

import com.solmerix.Solmerix.core_library.model.AntiBotToken;

import rx.Single;

public interface AntiBotTokenDataSource {

    Single<AntiBotToken> getToken();
}
