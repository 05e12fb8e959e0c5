/*
 * Receives results for a paginated projects list in an RxJava subscription and writes them into
 * the presenter's shared state (items, page, canLoad) and its view. Kind 0 handles a loaded page,
 * while any other kind only hides the progress indicator and ignores the value.
 */
package app.profile.projects;

import com.solmerix.Solmerix.client.main.tabs.profile.profile.rows.projects.presenter.ProjectsListPresenter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public final class ProjectsListConsumer implements Consumer {
    public final int kind;
    public final ProjectsListPresenter presenter;

    public ProjectsListConsumer(ProjectsListPresenter projectsListPresenter, int kind) {
        this.kind = kind;
        this.presenter = projectsListPresenter;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                List list = (List) obj;
                ArrayList items = this.presenter.items;
                this.presenter.view.hideProgress();
                // An empty page hides progress but leaves page and canLoad unchanged.
                if (list.size() > 0) {
                    this.presenter.page++;
                    items.addAll(list);
                    this.presenter.view.showItems(items);
                    // a full page of 10 means more may be available
                    this.presenter.canLoad = list.size() == 10;
                    return;
                }
                return;
            default:
                this.presenter.view.hideProgress();
                return;
        }
    }
}
