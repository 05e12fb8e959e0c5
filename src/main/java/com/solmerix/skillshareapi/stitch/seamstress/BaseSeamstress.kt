/*
 * A single app-wide event bus: posted events go into one serialized subject, and subscribers
 * receive only events posted after they subscribe, either all of them or filtered by class.
 */
package com.solmerix.skillshareapi.stitch.seamstress

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

object BaseSeamstress : Seamstress {

    /**
     * Serialized so that post may be called from several threads.
     */
    private val busSubject: Subject<Seamstress.Event<*>> = PublishSubject.create<Seamstress.Event<*>>().toSerialized()

    override fun listen(): Observable<Seamstress.Event<*>> = busSubject

    override fun <T : Seamstress.Event<*>> listenFor(eventClass: Class<T>): Observable<T> {
        return busSubject.ofType(eventClass)
    }

    override fun post(event: Seamstress.Event<*>) {
        busSubject.onNext(event)
    }
}
