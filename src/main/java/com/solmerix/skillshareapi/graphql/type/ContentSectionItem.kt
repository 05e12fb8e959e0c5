package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.UnionType

class ContentSectionItem {
  companion object {
    val contentSectionItemUnion: UnionType

    init {
      // Read so that the member types are initialized before the union.
      Class.classType
      MarketingBanner.placeholder
      ClassLesson.classLessonType
      User.type
      SkillTag.type
      LearningPath.type
      OneOnOneTeacher.placeholder
      // Assigned last, so all seven member companions above load before the union value exists.
      contentSectionItemUnion = UnionType(
        "ContentSectionItem", Class.classType, MarketingBanner.type, ClassLesson.classLessonType, User.type,
        SkillTag.type, LearningPath.type, OneOnOneTeacher.type
      )
    }
  }
}
