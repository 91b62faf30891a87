/*
 * Dagger factory that turns the current BindPhoneActivity into the loginType int from
 * BindPhoneModule, boxed as Integer. get() and provideInstance resolve the activity from the
 * provider on every call, and provideInt forwards to the package-private module method, so a
 * launch without the extra yields 0.
 */
package com.nj.baijiayun.module_public.mvp.di;

import com.nj.baijiayun.module_public.ui.BindPhoneActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory supplying the Integer provided by BindPhoneModule from the activity.
 */
public final class BindPhoneIntParamFactory implements Factory<Integer> {
  private final Provider<BindPhoneActivity> provider;

  public BindPhoneIntParamFactory(Provider<BindPhoneActivity> provider) {
    this.provider = provider;
  }

  @Override
  public Integer get() {
    return provideInstance(provider);
  }

  public static Integer provideInstance(Provider<BindPhoneActivity> provider) {
    // Autoboxes the int, so each call gets a fresh value from the current activity.
    return provideInt(provider.get());
  }

  public static BindPhoneIntParamFactory create(Provider<BindPhoneActivity> provider) {
    return new BindPhoneIntParamFactory(provider);
  }

  public static int provideInt(BindPhoneActivity bindPhoneActivity) {
    return BindPhoneModule.provideInt(bindPhoneActivity);
  }
}
