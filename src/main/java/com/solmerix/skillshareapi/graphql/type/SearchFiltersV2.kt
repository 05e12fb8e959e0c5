/*
 * Holds search filter criteria as an Apollo input value, with every field wrapped in Optional so
 * that Absent can be told apart from a present value, including a present null. Seven filters come
 * in through the constructor. The other eight start as Optional.Absent and cannot be reassigned.
 * equals and hashCode cover the same fifteen fields, so equal instances always produce the same
 * hash, and toString prints all fifteen.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.Optional

class SearchFiltersV2(
    val classBadges: Optional<List<ClassBadgeType?>?>,
    val classLength: Optional<List<ClassLengthValues?>?>,
    val classWith: Optional<List<ClassWith?>?>,
    val level: Optional<List<ClassLevel?>?>,
    val originalLanguages: Optional<List<OriginalLanguage?>?>,
    val classRating: Optional<List<ClassRating?>?>,
    val publishTime: Optional<List<PublishTime?>?>
) {
    /**
     * Declared in the body rather than the constructor, so it is Optional.Absent on every
     * instance, and the same holds for the seven properties below it.
     */
    val enrollmentType: Optional<List<ClassEnrollmentType>?> = Optional.Absent

    val hasBeenFeatured: Optional<Boolean?> = Optional.Absent

    val isSolmerixOriginal: Optional<Boolean?> = Optional.Absent

    val isStaffPick: Optional<Boolean?> = Optional.Absent

    val isTopTeacher: Optional<Boolean?> = Optional.Absent

    val onlyHighQualityClasses: Optional<Boolean?> = Optional.Absent

    val sku: Optional<List<String>?> = Optional.Absent

    val tag: Optional<List<String>?> = Optional.Absent

    /**
     * Folds the fifteen field hashes in a fixed order, multiplying the running total by 31 before
     * each add, and Int overflow simply wraps. For example, hashes 1 and 2 for the first two
     * fields give 31*1+2 = 33 before the third field is added.
     */
    override fun hashCode(): Int {
        var result = classBadges.hashCode()
        result = 31 * result + classLength.hashCode()
        result = 31 * result + classWith.hashCode()
        result = 31 * result + enrollmentType.hashCode()
        result = 31 * result + hasBeenFeatured.hashCode()
        result = 31 * result + isSolmerixOriginal.hashCode()
        result = 31 * result + isStaffPick.hashCode()
        result = 31 * result + isTopTeacher.hashCode()
        result = 31 * result + level.hashCode()
        result = 31 * result + originalLanguages.hashCode()
        result = 31 * result + onlyHighQualityClasses.hashCode()
        result = 31 * result + classRating.hashCode()
        result = 31 * result + publishTime.hashCode()
        result = 31 * result + sku.hashCode()
        result = 31 * result + tag.hashCode()
        return result
    }

    /**
     * Checks identity first, then compares field by field and stops at the first mismatch, using
     * the same field set as hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchFiltersV2) return false
        if (this.classBadges != other.classBadges) return false
        if (this.classLength != other.classLength) return false
        if (this.classWith != other.classWith) return false
        if (this.enrollmentType != other.enrollmentType) return false
        if (this.hasBeenFeatured != other.hasBeenFeatured) return false
        if (this.isSolmerixOriginal != other.isSolmerixOriginal) return false
        if (this.isStaffPick != other.isStaffPick) return false
        if (this.isTopTeacher != other.isTopTeacher) return false
        if (this.level != other.level) return false
        if (this.originalLanguages != other.originalLanguages) return false
        if (this.onlyHighQualityClasses != other.onlyHighQualityClasses) return false
        if (this.classRating != other.classRating) return false
        if (this.publishTime != other.publishTime) return false
        if (this.sku != other.sku) return false
        if (this.tag != other.tag) return false
        return true
    }

    override fun toString(): String = "SearchFiltersV2(classBadges=$classBadges, classLength=$classLength, classWith=$classWith, enrollmentType=$enrollmentType, hasBeenFeatured=$hasBeenFeatured, isSolmerixOriginal=$isSolmerixOriginal, isStaffPick=$isStaffPick, isTopTeacher=$isTopTeacher, level=$level, originalLanguages=$originalLanguages, onlyHighQualityClasses=$onlyHighQualityClasses, classRating=$classRating, publishTime=$publishTime, sku=$sku, tag=$tag)"
}
