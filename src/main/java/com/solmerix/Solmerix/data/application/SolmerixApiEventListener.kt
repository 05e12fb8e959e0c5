/*
 * Handles a 401 from the API by signing the session out. Once sign-out calls back, it starts
 * MainActivity with its unauthorized intent from the held context.
 */
package com.solmerix.Solmerix.data.application

import android.content.Context

import com.solmerix.Solmerix.application.SessionManager
import com.solmerix.Solmerix.client.main.view.MainActivity
import com.solmerix.Solmerix.util.application.Callback
import com.solmerix.skillshareapi.ApiEventListener

class SolmerixApiEventListener(val context: Context, val sessionManager: SessionManager) :
        ApiEventListener() {
    override fun on401Response() {
        sessionManager.signOut(object : Callback<Void> {
            override fun onCallback(v: Void?) {
                context.startActivity(MainActivity.getUnauthorizedIntent(context))
            }
        })
    }
}
