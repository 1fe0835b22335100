/*
 * Hosts the Compose UI and owns one MainViewModel. ViewModelLazy builds it on first read from the
 * store, factory and extras lookups, and viewModel and channelViewModel both return that one
 * instance. Java callers such as the channel picker reach it through the static getViewModel.
 */
package com.lorleren.player.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.ui.compose.ActivityFactoryLookup
import app.ui.compose.ActivityStoreLookup
import app.ui.compose.MainContentLambda

class MainActivity : ComponentActivity() {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val viewModelDelegate: Lazy<MainViewModel> = ViewModelLazy(
        MainViewModel::class,
        ActivityStoreLookup(this, 0) as () -> ViewModelStore,
        ActivityFactoryLookup(this),
        ActivityStoreLookup(this, 1) as () -> CreationExtras,
    )
    val viewModel by viewModelDelegate
    val channelViewModel get() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        setContent(content = MainContentLambda(this, 1) as @Composable () -> Unit)
    }

    companion object {
        @JvmStatic
        fun getViewModel(activity: MainActivity) = activity.viewModel
    }
}
