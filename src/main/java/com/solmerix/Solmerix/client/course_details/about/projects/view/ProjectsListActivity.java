/*
 * Lists a course's projects. It reads the course sku and the expected project count from its
 * launch intent, sets a title from that count, and on create starts a FetchCourseProjects request,
 * which is given this activity and the loading view. setProjectsAndVotes is the entry through
 * which project and vote lists reach the adapter. Each resume after the first empties the adapter
 * and fetches again.
 */
package com.solmerix.Solmerix.client.course_details.about.projects.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.component.common.text_view.CustomTextView;
import com.solmerix.Solmerix.client.common.view.base_activity.view.BaseActivity;
import com.solmerix.Solmerix.client.course_details.about.projects.adapter.ProjectListAdapter;
import com.solmerix.Solmerix.core_library.model.Project;
import com.solmerix.Solmerix.core_library.model.Vote;
import com.solmerix.Solmerix.core_library.old_api.FetchCourseProjects;
import com.solmerix.Solmerix.util.HotFixRecyclerView;

import java.util.List;

public class ProjectsListActivity extends BaseActivity {
    private ProjectListAdapter adapter;
    private int sku;

    private boolean firstResume = true;
    private View loadingView;

    /**
     * The projects count is used only for the title and to decide whether to fetch on create.
     */
    public static Intent getLaunchIntent(Context context, int sku, int projects) {
        Intent intent = new Intent(context, ProjectsListActivity.class);
        intent.putExtra("sku", sku);
        intent.putExtra("projects", projects);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_list);

        Toolbar actionBar = (Toolbar) findViewById(R.id.action_bar);
        actionBar.setTitle("");
        actionBar.setNavigationIcon(R.drawable.icon_back);
        actionBar.setNavigationOnClickListener(new NavigationBackListener(this));

        int projects = getIntent().getIntExtra("projects", 0);
        this.sku = getIntent().getIntExtra("sku", 0);
        CustomTextView title = (CustomTextView) findViewById(R.id.title);
        // For example, 0 gives "Projects", 1 gives "1 Project" and 3 gives "3 Projects".
        title.setText((projects == 0 ? "" : projects + " ") + "Project" + (projects == 1 ? "" : "s"));

        HotFixRecyclerView list = (HotFixRecyclerView) findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new ProjectListAdapter();
        list.setAdapter(adapter);
        list.setFetchClass(FetchCourseProjects.class);
        this.loadingView = findViewById(R.id.loading);

        View noProjects = findViewById(R.id.no_projects);

        // A missing "projects" extra defaults to 0 and takes the else branch, so no request is
        // made on create.
        if (projects > 0) {
            noProjects.setVisibility(View.GONE);

            new FetchCourseProjects(this, this.sku, this.loadingView).start();
        } else {
            this.loadingView.setVisibility(View.GONE);
            // Marks the adapter as loaded with an empty list, so it reports zero rows without
            // waiting for a fetch.
            this.adapter.stage++;
            this.adapter.notifyDataSetChanged();
        }
    }

    public void setProjectsAndVotes(List<Project> projects, List<Vote> votes) {
        this.adapter.setProjectsAndVotes(projects, votes);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first onResume follows onCreate, which has already fetched or chosen not to, so only
        // later resumes reload, even when the count was zero.
        if (this.adapter != null && !this.firstResume) {
            // Returning to this screen: reload the projects and votes
            this.loadingView.setVisibility(View.VISIBLE);
            // Clearing leaves stage unchanged, so the list shows zero rows until
            // setProjectsAndVotes adds data and notifies.
            this.adapter.clearProjectsAndVotes();
            this.adapter.notifyDataSetChanged();

            FetchCourseProjects fetchCourseProjects = new FetchCourseProjects(this, this.sku, this.loadingView);
            fetchCourseProjects.start();
        }
        if (this.firstResume) {
            this.firstResume = false;
        }
    }

}
