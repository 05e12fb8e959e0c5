package com.solmerix.Solmerix.client.main.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.solmerix.Solmerix.client.common.view.base_fragment.BaseFragment

/** An empty main-screen page, standing in for a tab whose screen is not in the app yet. */
class MainPlaceholderFragment : BaseFragment(), MainActivity.MainFragment {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)
}
