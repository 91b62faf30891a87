/*
 * Supplies ViewModels to activities and fragments, either through the default provider or by
 * wrapping a caller-supplied lambda in a factory that the provider calls. Lookups scoped to a
 * fragment's activity return null while the fragment has no activity.
 */
package com.baijiayun.live.ui.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

/**
 * @des ViewModel  工厂类
 */
class BaseViewModelFactory<T : ViewModel>(private val creator: () -> T = { null!! }) : ViewModelProvider.Factory {

  // The requested class is ignored: the result is whatever the creator returns, cast unchecked, so
  // the lambda must build the type being requested.
  override fun <V : ViewModel> create(modelClass: Class<V>): V {
    return creator.invoke() as V
  }
}

/**
 * The provider calls the factory only when this owner has no stored instance of T; otherwise the
 * stored instance is returned and the lambda is not run.
 */
inline fun <reified T : ViewModel> FragmentActivity.getViewModel(noinline factory: (() -> T)? = null): T =
  if (factory == null) ViewModelProviders.of(this).get(T::class.java)
  else ViewModelProviders.of(this, BaseViewModelFactory(factory)).get(T::class.java)

inline fun <reified T : ViewModel> Fragment.getViewModel(noinline factory: (() -> T)? = null): T =
  if (factory == null) ViewModelProviders.of(this).get(T::class.java)
  else ViewModelProviders.of(this, BaseViewModelFactory(factory)).get(T::class.java)

// Returns null when the fragment is not attached to an activity
inline fun <reified T : ViewModel> Fragment.getActivityViewModel(noinline factory: (() -> T)? = null): T? =
  if (factory == null) this.activity?.let {
    ViewModelProviders.of(it).get(T::class.java)
  }
  else this.activity?.let {
    ViewModelProviders.of(it, BaseViewModelFactory(factory)).get(T::class.java)
  }

/**
 * Gives the dialog the RouterViewModel held by its host activity, so it shares that instance with
 * the activity's other fragments.
 */
fun BaseDialogFragment.getRouterViewModel(): RouterViewModel? =
  this.activity?.let {
    ViewModelProviders.of(it).get(RouterViewModel::class.java)
  }
