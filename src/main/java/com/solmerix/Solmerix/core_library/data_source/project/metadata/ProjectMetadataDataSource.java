/*
 * Contract for fetching one user's metadata for several projects in one call, returned as a map
 * keyed by project id.
 */
package com.solmerix.Solmerix.core_library.data_source.project.metadata;

import com.solmerix.Solmerix.core_library.model.Project;
import com.solmerix.Solmerix.core_library.model.ProjectMetadata;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface ProjectMetadataDataSource {
    Observable<Map<Integer, ProjectMetadata>> show(int userId, List<Project> projects);
}
