/*
 * Drives the browse page: it loads content for a url only when a user session exists, and
 * otherwise sends the view to the main or welcome screen. After a load it subscribes to
 * OpenFilterAction events and answers each one by showing a dialog of three filter rows, built
 * once and kept in filterRows. When filters are applied, it rewrites the base presenter's current
 * urlExtension with new filter and sort query values and loads that url again. Subscriptions are
 * held in disposables, which the activity disposes when it is destroyed.
 */
package com.solmerix.Solmerix.client.browse;

import android.net.Uri;

import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.browse.filter.view.FilterRow;
import com.solmerix.Solmerix.client.common.stitch.component.action.open_filter.OpenFilterAction;
import com.solmerix.Solmerix.client.common.stitch.helpers.view.base.BaseStitchViewPresenter;
import com.solmerix.skillshareapi.api.Api;
import com.solmerix.skillshareapi.stitch.implementation_helpers.application.Stitch;
import com.solmerix.skillsharecore.utils.rx.Rx2;
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class FilterableStitchViewPresenter extends BaseStitchViewPresenter<BrowseView> {
    /**
     * Holds the action subscription; it is cleared before each new subscription and disposed by
     * the activity in onDestroy.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final Rx2.AsyncSchedulerProvider schedulerProvider = new Rx2.AsyncSchedulerProvider();

    /**
     * Null until the first filter tap builds it; FilterAppliedListener then replaces it with the
     * rows the dialog held.
     */
    public ArrayList<FilterRow> filterRows;

    @SuppressWarnings("All")
    @Override
    public final void loadContent(String url) {
        final boolean hasSession = Solmerix.sessionManager.hasSession();
        // Three cases: a session and a url load the page; a session without a url goes to main; no
        // session goes to welcome.
        if (hasSession && url != null) {
            super.loadContent(url);
            //Listen for actions
            // (a reload after a filter replaces the earlier listener, so one tap opens one dialog)
            disposables.clear();
            // Events are observed on the main thread because showFilters touches the view.
            Stitch.seamstress()
                    .listenFor(OpenFilterAction.class)
                    .subscribeOn(schedulerProvider.getIo())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CompactObserver<>(disposables, action -> showFilters()));
        } else if (hasSession) {
            getView().navigateToMain();
        } else {
            getView().navigateToWelcome();
        }
    }

    /** The filter dialog's rows (sort, created within, membership type), built on the first call. */
    private void showFilters() {
        // LinkedHashMap keeps insertion order, so display names and return values line up by
        // index; e.g. index 1 of the sort row shows Highest Rated and returns rating.
        if (filterRows == null) {
            filterRows = new ArrayList<>();
            LinkedHashMap<String, String> sortOptions = new LinkedHashMap<>();
            sortOptions.put("Trending", "trending");
            sortOptions.put("Highest Rated", "rating");
            sortOptions.put("Most Students", "students");
            sortOptions.put("Recently Added", "recently-added");
            filterRows.add(new FilterRow("Sort", "sort", sortOptions));
            LinkedHashMap<String, String> timeOptions = new LinkedHashMap<>();
            timeOptions.put("All Time", "all-time");
            timeOptions.put("This Month", "monthly");
            timeOptions.put("This Week", "weekly");
            filterRows.add(new FilterRow("Created Within", "time", timeOptions));
            LinkedHashMap<String, String> membershipOptions = new LinkedHashMap<>();
            membershipOptions.put("All", "all");
            membershipOptions.put("Premium", "premium");
            membershipOptions.put("Free", "free");
            filterRows.add(new FilterRow("Membership Type", "enrollmentType", membershipOptions));
        }
        // Exactly three rows are passed, which is the only count the activity's showFilterDialog
        // accepts.
        getView().showFilterDialog(filterRows);
    }

    public final void applyFilters(HashMap<String, String> filterParams) {
        // The page is cleared and the loading state shown before the new url is built and loaded.
        clearSpaces();
        getView().showLoading(true);

        // sort is taken out so it travels as its own query parameter; the remaining entries, such
        // as time and enrollmentType, form the filter value.
        String sort = filterParams.remove("sort");
        Api.SortBy sortValue = null;
        // Matched against each SortBy's value string; no match, including a null sort, leaves
        // sortValue null so the sort parameter is left as it is.
        for (Api.SortBy value : Api.SortBy.values()) {
            if (value.value.equals(sort)) {
                sortValue = value;
                break;
            }
        }

        Api.Filter filter = new Api.Filter();
        filter.params = new HashMap<String, String>();
        filter.params = filterParams;
        // Replace the filter and sort values already in the url, or append them. The url stays
        // encoded (a raw ':' in its query would make Uri read the next url as opaque).
        StringBuilder urlWithFilterAndSort = new StringBuilder(urlExtension);
        if (Uri.parse(urlExtension).getQueryParameterNames().contains("filter")) {
            replaceQueryValue(urlWithFilterAndSort, "filter", Uri.encode(filter.toString()));
        } else {
            urlWithFilterAndSort.append("&filter=");
            urlWithFilterAndSort.append(Uri.encode(filter.toString()));
        }
        if (sortValue != null) {
            if (Uri.parse(urlExtension).getQueryParameterNames().contains("sort")) {
                replaceQueryValue(urlWithFilterAndSort, "sort", sortValue.value);
            } else {
                urlWithFilterAndSort.append("&sort=");
                urlWithFilterAndSort.append(sortValue.value);
            }
        }
        // Going through loadContent repeats the session check and resubscribes the action
        // listener.
        loadContent(urlWithFilterAndSort.toString());
    }

    /** Replaces the value of the named query parameter in the url, or appends the parameter. */
    private static void replaceQueryValue(StringBuilder url, String name, String value) {
        String text = url.toString();
        // The name is looked for right after '?' and then after '&', so a longer name that only
        // ends with it, such as xsort=, is not matched.
        int start = text.indexOf("?" + name + "=");
        if (start < 0) {
            start = text.indexOf("&" + name + "=");
        }
        if (start < 0) {
            // If neither form is found, the parameter is appended instead.
            url.append("&").append(name).append("=").append(value);
            return;
        }
        // Skips the separator, the name and '='; e.g. in "&sort=rating&x=1" with the name sort,
        // start moves 6 past the match and end stops at the next '&', so only "rating" is
        // replaced.
        start += name.length() + 2;
        int end = text.indexOf('&', start);
        if (end < 0) {
            end = text.length();
        }
        url.replace(start, end, value);
    }
}
