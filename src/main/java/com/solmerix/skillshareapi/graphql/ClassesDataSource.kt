/*
 * Module-internal contract for saving and unsaving a class by numeric id. Failures come back as
 * values.
 */
package com.solmerix.skillshareapi.graphql

import io.reactivex.internal.operators.single.SingleOnErrorReturn

internal interface ClassesDataSource {

  fun saveUserClass(classId: Int): SingleOnErrorReturn<Classes.SaveUnsaveClassResponse>

  fun unsaveUserClass(classId: Int): SingleOnErrorReturn<Classes.SaveUnsaveClassResponse>

}
