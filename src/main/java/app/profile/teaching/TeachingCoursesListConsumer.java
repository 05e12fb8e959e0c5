/*
 * Receives results for a paginated teaching-courses list from an RxJava subscription. Each
 * non-empty page is appended to the presenter's items, advances its page counter and redraws the
 * view. Kind 0 handles a page, while any other kind only hides progress.
 */
package app.profile.teaching;

import com.solmerix.Solmerix.client.main.tabs.profile.profile.rows.teaching.presenter.TeachingCoursesListPresenter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public final class TeachingCoursesListConsumer implements Consumer {
    public final int kind;
    public final TeachingCoursesListPresenter presenter;

    public TeachingCoursesListConsumer(TeachingCoursesListPresenter teachingCoursesListPresenter, int kind) {
        this.kind = kind;
        this.presenter = teachingCoursesListPresenter;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                List list = (List) obj;
                ArrayList items = this.presenter.items;
                this.presenter.view.hideProgress();
                // An empty page changes neither page nor canLoad.
                if (list.size() > 0) {
                    this.presenter.page++;
                    items.addAll(list);
                    this.presenter.view.showItems(items);
                    // Set for any non-empty page regardless of its size, so a page of 3 items
                    // still leaves loading enabled.
                    this.presenter.canLoad = true;
                    return;
                }
                return;
            default:
                this.presenter.view.hideProgress();
                return;
        }
    }
}
