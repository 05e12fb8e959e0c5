package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.UnionType

class ContentSectionItem {
  companion object {
    val contentSectionItemUnion: UnionType

    init {
      // Reading the seven member types as arguments loads their companions before the union exists.
      contentSectionItemUnion = UnionType(
        "ContentSectionItem", Class.classType, MarketingBanner.type, ClassLesson.classLessonType, User.type,
        SkillTag.type, LearningPath.type, OneOnOneTeacher.type
      )
    }
  }
}
