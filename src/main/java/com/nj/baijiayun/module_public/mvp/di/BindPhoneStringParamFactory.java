/*
 * Dagger factory that yields the openId string for the bind-phone presenter from the current
 * BindPhoneActivity. get() delegates to provideInstance, which pulls the activity from the
 * provider on each call and passes it through provideString, where the module's value is checked
 * for null. create only wraps the provider in a new factory.
 */
package com.nj.baijiayun.module_public.mvp.di;

import com.nj.baijiayun.module_public.ui.BindPhoneActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory supplying the String provided by BindPhoneModule from the activity.
 */
public final class BindPhoneStringParamFactory implements Factory<String> {
  private final Provider<BindPhoneActivity> provider;

  public BindPhoneStringParamFactory(Provider<BindPhoneActivity> provider) {
    this.provider = provider;
  }

  @Override
  public String get() {
    return provideInstance(provider);
  }

  public static String provideInstance(Provider<BindPhoneActivity> provider) {
    return provideString(provider.get());
  }

  public static BindPhoneStringParamFactory create(Provider<BindPhoneActivity> provider) {
    return new BindPhoneStringParamFactory(provider);
  }

  public static String provideString(BindPhoneActivity bindPhoneActivity) {
    // Null from the module fails here at once rather than later at the injection site.
    return Preconditions.checkNotNull(BindPhoneModule.provideString(bindPhoneActivity), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
