/*
 * Sets up dependency injection for the application's activities and the fragments inside them.
 * When the application is injected, it receives a dispatching injector whose map sends each of
 * eleven activity classes to a provider of a new subcomponent builder; services, framework
 * fragments, content providers and broadcast receivers get empty maps. When an activity is
 * injected, its builder is seeded with that activity and built into a subcomponent. The
 * subcomponent's initialize step assembles cached providers for Retrofit, the API services, screen
 * parameters and presenters, and inject then sets a presenter and a fragment injector on the
 * activity. The login, my-course and main activity subcomponents contain their fragment
 * subcomponents as inner classes. Those fragment subcomponents read the enclosing subcomponent's
 * provider fields, so they share its cached API services and some of its presenters.
 */
package com.nj.baijiayun;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import com.nj.baijiayun.module_common.base.BaseActivityInjector;
import com.nj.baijiayun.module_common.base.BaseFragmentInjector;
import com.nj.baijiayun.module_common.base.DefaultPresenterFactory;
import com.nj.baijiayun.module_common.demo.DemoActivity;
import com.nj.baijiayun.module_common.demo.DemoActivitySubcomponent;
import com.nj.baijiayun.module_common.demo.DemoCodeFactory;
import com.nj.baijiayun.module_common.demo.DemoFactory;
import com.nj.baijiayun.module_common.demo.DemoPresenter;
import com.nj.baijiayun.module_common.demo.DemoPresenterFactory;
import com.nj.baijiayun.module_common.di.module.HttpModuleFactory;
import com.nj.baijiayun.module_course.CourseSearchActivitySubcomponent;
import com.nj.baijiayun.module_course.LearnCalendarActivitySubcomponent;
import com.nj.baijiayun.module_course.MyCourseActivitySubcomponent;
import com.nj.baijiayun.module_course.MyLearnedCourseDetailActivitySubcomponent;
import com.nj.baijiayun.module_course.WxCourseDetailActivitySubcomponent;
import com.nj.baijiayun.module_course.api.CourseApi;
import com.nj.baijiayun.module_course.api.CourseApiFactory;
import com.nj.baijiayun.module_course.ui.wx.courseDetail.CourseCommentPresenter;
import com.nj.baijiayun.module_course.ui.wx.courseDetail.CourseCommentPresenterFactory;
import com.nj.baijiayun.module_course.ui.wx.courseDetail.CourseDetailPresenter;
import com.nj.baijiayun.module_course.ui.wx.courseDetail.CourseDetailPresenterFactory;
import com.nj.baijiayun.module_course.ui.wx.courseDetail.WxCourseDetailActivity;
import com.nj.baijiayun.module_course.ui.wx.courseDetail.WxCourseDetailActivityMembersInjector;
import com.nj.baijiayun.module_course.ui.wx.courseDetail.WxIdFactory;
import com.nj.baijiayun.module_course.ui.wx.learnCalendar.LearnCalendarActivity;
import com.nj.baijiayun.module_course.ui.wx.learnCalendar.LearnCalendarPresenter;
import com.nj.baijiayun.module_course.ui.wx.learnCalendar.LearnCalendarPresenterFactory;
import com.nj.baijiayun.module_course.ui.wx.mylearnddetail.MyLearnedCourseDetailActivity;
import com.nj.baijiayun.module_course.ui.wx.mylearnddetail.MyLearnedCourseDetailActivityMembersInjector;
import com.nj.baijiayun.module_course.ui.wx.mylearnddetail.MyLearnedCourseDetailPresenter;
import com.nj.baijiayun.module_course.ui.wx.mylearnddetail.MyLearnedCourseDetailPresenterFactory;
import com.nj.baijiayun.module_course.ui.wx.mylearnddetail.MyLearnedCourseIdFactory;
import com.nj.baijiayun.module_course.ui.wx.mylearnddetail.MyLearnedCourseTypeFactory;
import com.nj.baijiayun.module_course.ui.wx.mylearnlist.MyCourseActivity;
import com.nj.baijiayun.module_course.ui.wx.mylearnlist.MyCourseFragment;
import com.nj.baijiayun.module_course.ui.wx.mylearnlist.MyCourseFragmentMembersInjector;
import com.nj.baijiayun.module_course.ui.wx.mylearnlist.MyCourseFragmentSubcomponent;
import com.nj.baijiayun.module_course.ui.wx.mylearnlist.MyCoursePresenter;
import com.nj.baijiayun.module_course.ui.wx.mylearnlist.MyCoursePresenterFactory;
import com.nj.baijiayun.module_course.ui.wx.search.CourseSearchActivity;
import com.nj.baijiayun.module_course.ui.wx.search.CourseSearchPresenter;
import com.nj.baijiayun.module_course.ui.wx.search.CourseSearchPresenterFactory;
import com.nj.baijiayun.module_main.MainActivity;
import com.nj.baijiayun.module_main.MainActivityInjector;
import com.nj.baijiayun.module_main.api.MainApi;
import com.nj.baijiayun.module_main.api.MainApiFactory;
import com.nj.baijiayun.module_main.ui.CourseListFragment;
import com.nj.baijiayun.module_main.ui.CourseListMembersInjector;
import com.nj.baijiayun.module_main.ui.HomeFragment;
import com.nj.baijiayun.module_main.ui.HomeFragmentMembersInjector;
import com.nj.baijiayun.module_main.fragment.MainTabFragment;
import com.nj.baijiayun.module_main.mvp.contract.HomePresenter;
import com.nj.baijiayun.module_main.mvp.contract.MainCourseListPresenter;
import com.nj.baijiayun.module_main.mvp.contract.MainTabPresenter;
import com.nj.baijiayun.module_main.mvp.di.CourseListFragmentSubcomponent;
import com.nj.baijiayun.module_main.mvp.di.HomeFragmentSubcomponent;
import com.nj.baijiayun.module_main.mvp.di.MainTabFragmentSubcomponent;
import com.nj.baijiayun.module_main.mvp.presenter.HomePresenterFactory;
import com.nj.baijiayun.module_main.mvp.presenter.MainCourseListPresenterFactory;
import com.nj.baijiayun.module_main.mvp.presenter.MainTabPresenterFactory;
import com.nj.baijiayun.module_public.BindPhoneActivitySubcomponent;
import com.nj.baijiayun.module_public.ForgetPwdActivitySubcomponent;
import com.nj.baijiayun.module_public.LoginActivitySubcomponent;
import com.nj.baijiayun.module_public.SetPwdActivitySubcomponent;
import com.nj.baijiayun.module_public.api.ApiService;
import com.nj.baijiayun.module_public.api.ApiServiceFactory;
import com.nj.baijiayun.module_public.fragment.LoginByCodeFragment;
import com.nj.baijiayun.module_public.fragment.LoginByPwdFragment;
import com.nj.baijiayun.module_public.mvp.contract.BaseBindPhonePresenter;
import com.nj.baijiayun.module_public.mvp.contract.BaseFindPwdPresenter;
import com.nj.baijiayun.module_public.mvp.contract.BaseSetPwdPresenter;
import com.nj.baijiayun.module_public.mvp.contract.LoginByCodePresenter;
import com.nj.baijiayun.module_public.mvp.contract.LoginByPwdPresenter;
import com.nj.baijiayun.module_public.mvp.contract.LoginPresenter;
import com.nj.baijiayun.module_public.mvp.contract.PublicPresenter;
import com.nj.baijiayun.module_public.mvp.di.BindPhoneIntParamFactory;
import com.nj.baijiayun.module_public.mvp.di.BindPhoneStringParamFactory;
import com.nj.baijiayun.module_public.mvp.di.LoginByCodeFragmentSubcomponent;
import com.nj.baijiayun.module_public.mvp.di.LoginByPwdFragmentSubcomponent;
import com.nj.baijiayun.module_public.login.BindPhonePresenterFactory;
import com.nj.baijiayun.module_public.login.FindPwdPresenterFactory;
import com.nj.baijiayun.module_public.mvp.presenter.LoginByCodePresenterFactory;
import com.nj.baijiayun.module_public.mvp.presenter.LoginByPwdPresenterFactory;
import com.nj.baijiayun.module_public.mvp.presenter.LoginPresenterFactory;
import com.nj.baijiayun.module_public.mvp.presenter.PublicPresenterFactory;
import com.nj.baijiayun.module_public.login.SetPwdPresenterFactory;
import com.nj.baijiayun.module_public.ui.BindPhoneActivity;
import com.nj.baijiayun.module_public.ui.ForgetPwdActivity;
import com.nj.baijiayun.module_public.ui.LoginActivity;
import com.nj.baijiayun.module_public.ui.SetPwdActivity;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Application component wiring every activity and fragment subcomponent of the app.
 */
public final class DaggerBjyAppComponent implements BjyAppComponent {
    /**
     * Each of these eleven fields holds a provider whose get returns a brand-new builder for one
     * activity's subcomponent. They are assigned in initialize during construction and read only
     * when the activity map is built, so the map always sees them set.
     */
    private Provider<DemoActivitySubcomponent.Builder> demoActivitySubcomponentBuilder;
    private Provider<LoginActivitySubcomponent.Builder> loginActivitySubcomponentBuilder;
    private Provider<ForgetPwdActivitySubcomponent.Builder> forgetPwdActivitySubcomponentBuilder;
    private Provider<BindPhoneActivitySubcomponent.Builder> bindPhoneActivitySubcomponentBuilder;
    private Provider<SetPwdActivitySubcomponent.Builder> setPwdActivitySubcomponentBuilder;
    private Provider<WxCourseDetailActivitySubcomponent.Builder> wxCourseDetailActivitySubcomponentBuilder;
    private Provider<MyLearnedCourseDetailActivitySubcomponent.Builder> myLearnedCourseDetailActivitySubcomponentBuilder;
    private Provider<CourseSearchActivitySubcomponent.Builder> courseSearchActivitySubcomponentBuilder;
    private Provider<MyCourseActivitySubcomponent.Builder> myCourseActivitySubcomponentBuilder;
    private Provider<LearnCalendarActivitySubcomponent.Builder> learnCalendarActivitySubcomponentBuilder;
    private Provider<MainActivityInjector.Builder> mainActivitySubcomponentBuilder;

    /**
     * The returned builder must be given an application before build is called; otherwise build
     * throws IllegalStateException.
     */
    public static BjyAppComponent.Builder builder() {
        return new BjyAppComponentBuilder();
    }

    /**
     * The constructor is private, so the only way in is BjyAppComponentBuilder.build, which first
     * rejects a builder that has no application. Initialization finishes inside the constructor,
     * so any reference handed out already has all builder providers assigned.
     */
    private DaggerBjyAppComponent(BjyAppComponentBuilder bjyAppComponentBuilder) {
        initialize(bjyAppComponentBuilder);
    }

    /**
     * Builds a new dispatching injector on each call from a freshly built map. The lookup is keyed
     * by class object, so only the eleven activity classes listed in that map can be injected
     * through this injector.
     */
    private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * No service is bound here, so the injector's map is empty and it has no service to dispatch
     * to.
     */
    private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
    }

    /**
     * This is for framework android.app.Fragment, not the androidx fragments, and it has no
     * entries. The androidx fragments are dispatched by the per-activity injectors further down.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
    }

    /**
     * The empty map means no content provider can be injected through this component.
     */
    private DispatchingAndroidInjector<ContentProvider> getDispatchingAndroidInjectorOfContentProvider() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
    }

    /**
     * The empty map means no broadcast receiver can be injected through this component.
     */
    private DispatchingAndroidInjector<BroadcastReceiver> getDispatchingAndroidInjectorOfBroadcastReceiver() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
    }

    // Maps each activity class to the builder of its subcomponent.
    private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>> getMapOfClassOfAndProviderOfFactoryOf() {
        // Sized for the eleven entries put below. Adding an activity takes a new provider field,
        // its assignment in initialize, a put here, and a matching size.
        MapBuilder mapBuilder = MapBuilder.newMapBuilder(11);
        mapBuilder.put(DemoActivity.class, this.demoActivitySubcomponentBuilder);
        mapBuilder.put(LoginActivity.class, this.loginActivitySubcomponentBuilder);
        mapBuilder.put(ForgetPwdActivity.class, this.forgetPwdActivitySubcomponentBuilder);
        mapBuilder.put(BindPhoneActivity.class, this.bindPhoneActivitySubcomponentBuilder);
        mapBuilder.put(SetPwdActivity.class, this.setPwdActivitySubcomponentBuilder);
        mapBuilder.put(WxCourseDetailActivity.class, this.wxCourseDetailActivitySubcomponentBuilder);
        mapBuilder.put(MyLearnedCourseDetailActivity.class, this.myLearnedCourseDetailActivitySubcomponentBuilder);
        mapBuilder.put(CourseSearchActivity.class, this.courseSearchActivitySubcomponentBuilder);
        mapBuilder.put(MyCourseActivity.class, this.myCourseActivitySubcomponentBuilder);
        mapBuilder.put(LearnCalendarActivity.class, this.learnCalendarActivitySubcomponentBuilder);
        mapBuilder.put(MainActivity.class, this.mainActivitySubcomponentBuilder);
        // The map is rebuilt each time getDispatchingAndroidInjectorOfActivity runs. It points at
        // the same provider fields every time, so every build of it dispatches to the same builder
        // providers.
        return mapBuilder.build();
    }

    /**
     * None of these providers caches its builder: each get makes a new builder. Each activity
     * injection therefore starts from an empty builder and ends with its own subcomponent, holding
     * its own cached Retrofit, APIs and presenters. The parameter is not read by any of the
     * assignments.
     */
    private void initialize(BjyAppComponentBuilder bjyAppComponentBuilder) {
        // Same pattern as every entry below: an anonymous Provider whose get constructs the inner
        // builder class, bound to this component instance.
        this.demoActivitySubcomponentBuilder = new Provider<DemoActivitySubcomponent.Builder>() {
            @Override
            public DemoActivitySubcomponent.Builder get() {
                return new DemoActivitySubcomponentBuilder();
            }
        };
        this.loginActivitySubcomponentBuilder = new Provider<LoginActivitySubcomponent.Builder>() {
            @Override
            public LoginActivitySubcomponent.Builder get() {
                return new LoginActivitySubcomponentBuilder();
            }
        };
        this.forgetPwdActivitySubcomponentBuilder = new Provider<ForgetPwdActivitySubcomponent.Builder>() {
            @Override
            public ForgetPwdActivitySubcomponent.Builder get() {
                return new ForgetPwdActivitySubcomponentBuilder();
            }
        };
        this.bindPhoneActivitySubcomponentBuilder = new Provider<BindPhoneActivitySubcomponent.Builder>() {
            @Override
            public BindPhoneActivitySubcomponent.Builder get() {
                return new BindPhoneActivitySubcomponentBuilder();
            }
        };
        this.setPwdActivitySubcomponentBuilder = new Provider<SetPwdActivitySubcomponent.Builder>() {
            @Override
            public SetPwdActivitySubcomponent.Builder get() {
                return new SetPwdActivitySubcomponentBuilder();
            }
        };
        this.wxCourseDetailActivitySubcomponentBuilder = new Provider<WxCourseDetailActivitySubcomponent.Builder>() {
            @Override
            public WxCourseDetailActivitySubcomponent.Builder get() {
                return new WxCourseDetailActivitySubcomponentBuilder();
            }
        };
        this.myLearnedCourseDetailActivitySubcomponentBuilder = new Provider<MyLearnedCourseDetailActivitySubcomponent.Builder>() {
            @Override
            public MyLearnedCourseDetailActivitySubcomponent.Builder get() {
                return new MyLearnedCourseDetailActivitySubcomponentBuilder();
            }
        };
        this.courseSearchActivitySubcomponentBuilder = new Provider<CourseSearchActivitySubcomponent.Builder>() {
            @Override
            public CourseSearchActivitySubcomponent.Builder get() {
                return new CourseSearchActivitySubcomponentBuilder();
            }
        };
        this.myCourseActivitySubcomponentBuilder = new Provider<MyCourseActivitySubcomponent.Builder>() {
            @Override
            public MyCourseActivitySubcomponent.Builder get() {
                return new MyCourseActivitySubcomponentBuilder();
            }
        };
        this.learnCalendarActivitySubcomponentBuilder = new Provider<LearnCalendarActivitySubcomponent.Builder>() {
            @Override
            public LearnCalendarActivitySubcomponent.Builder get() {
                return new LearnCalendarActivitySubcomponentBuilder();
            }
        };
        // The field and interface are named MainActivityInjector while the builder class is
        // MainActivitySubcomponentBuilder. The map stores it under MainActivity.class.
        this.mainActivitySubcomponentBuilder = new Provider<MainActivityInjector.Builder>() {
            @Override
            public MainActivityInjector.Builder get() {
                return new MainActivitySubcomponentBuilder();
            }
        };
    }

    /**
     * Sets all five dispatching injectors on the application, each a fresh instance, and only the
     * activity injector has any entries. injectSetInjected is called after the five injector
     * setters.
     */
    private BjyApp injectBjyApp(BjyApp bjyApp) {
        // The activity injector is built at this point, and with it the eleven-entry map that
        // refers to the builder providers assigned in initialize.
        DaggerApplication_MembersInjector.injectActivityInjector(bjyApp, getDispatchingAndroidInjectorOfActivity());
        DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(bjyApp, getDispatchingAndroidInjectorOfBroadcastReceiver());
        DaggerApplication_MembersInjector.injectFragmentInjector(bjyApp, getDispatchingAndroidInjectorOfFragment());
        DaggerApplication_MembersInjector.injectServiceInjector(bjyApp, getDispatchingAndroidInjectorOfService());
        DaggerApplication_MembersInjector.injectContentProviderInjector(bjyApp, getDispatchingAndroidInjectorOfContentProvider());
        // Called only after the five injectors are set, so the application is marked as injected
        // once all of them are in place.
        DaggerApplication_MembersInjector.injectSetInjected(bjyApp);
        return bjyApp;
    }

    /**
     * The component's only public injection method. It runs injectBjyApp and drops the returned
     * reference, which is the same object passed in.
     */
    @Override
    public void inject(BjyApp bjyApp) {
        injectBjyApp(bjyApp);
    }

    /**
     * Static nested builder that holds the application until build. It is the only class that
     * calls the component's private constructor.
     */
    static final class BjyAppComponentBuilder implements BjyAppComponent.Builder {
        private Application application;

        private BjyAppComponentBuilder() {
        }

        @Override
        public BjyAppComponent build() {
            // build checks only this field. Both setters reject null through checkNotNull, so the
            // field is either unset (null) or a real application, and the unset case throws below.
            if (this.application != null) {
                return new DaggerBjyAppComponent(this);
            }
            throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
        }

        @Override
        public BjyAppComponent.Builder application(Application application) {
            setApplication(application);
            return this;
        }

        /**
         * Concrete-typed variant of the setter. A null argument throws NullPointerException from
         * checkNotNull instead of being stored, so a later build still fails with the must-be-set
         * message.
         */
        public BjyAppComponentBuilder setApplication(Application application) {
            this.application = (Application) Preconditions.checkNotNull(application);
            return this;
        }
    }

    /**
     * Holds the demo activity between seedInstance and build. Every activity and fragment builder
     * in this file follows the same contract: seedInstance must run first with a non-null
     * instance, and build throws IllegalStateException otherwise.
     */
    final class DemoActivitySubcomponentBuilder extends DemoActivitySubcomponent.Builder {
        private DemoActivity demoActivity;

        @Override
        public DemoActivitySubcomponent build() {
            if (this.demoActivity != null) {
                return new DemoActivitySubcomponentImpl(this);
            }
            throw new IllegalStateException(DemoActivity.class.getCanonicalName() + " must be set");
        }

        @Override
        public void seedInstance(DemoActivity demoActivity) {
            // checkNotNull throws NullPointerException for a null activity, so the field never
            // holds null once seeded.
            this.demoActivity = (DemoActivity) Preconditions.checkNotNull(demoActivity);
        }
    }

    /**
     * One instance exists per demo activity injection. Its DoubleCheck providers keep the code,
     * module name and presenter for the life of this subcomponent only.
     */
    private final class DemoActivitySubcomponentImpl implements DemoActivitySubcomponent {
        private Provider<DemoActivity> demoActivityProvider;
        private Provider<String> demoCodeProvider;
        private Provider<String> demomoduleNameProvider;
        private DemoPresenterFactory demoPresenterFactory;
        private Provider<DemoPresenter> demoPresenterProvider;

        private DemoActivitySubcomponentImpl(DemoActivitySubcomponentBuilder demoActivitySubcomponentBuilder) {
            initialize(demoActivitySubcomponentBuilder);
        }

        /**
         * The demo activity registers no injectable fragments, so the fragment injector it
         * receives has nothing to dispatch to.
         */
        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
        }

        /**
         * The first get on demoPresenterProvider builds the presenter through
         * DemoPresenterFactory, which in turn asks the code and module-name providers for their
         * values. The presenter is set first, and the fragment injector after it.
         */
        private DemoActivity injectDemoActivity(DemoActivity demoActivity) {
            BaseActivityInjector.injectPresenter(demoActivity, this.demoPresenterProvider.get());
            BaseActivityInjector.injectFragmentInjector(demoActivity, getDispatchingAndroidInjectorOfFragment());
            return demoActivity;
        }

        private void initialize(DemoActivitySubcomponentBuilder demoActivitySubcomponentBuilder) {
            // Wraps the seeded activity so the factories below can read it. It is non-null because
            // build only constructs this subcomponent after seedInstance succeeded.
            this.demoActivityProvider = InstanceFactory.create(demoActivitySubcomponentBuilder.demoActivity);
            // DoubleCheck computes the code from the activity at most once, when the presenter
            // first asks for it, not during initialize.
            this.demoCodeProvider = DoubleCheck.provider(DemoCodeFactory.create(this.demoActivityProvider));
            this.demomoduleNameProvider = DoubleCheck.provider(DemoFactory.create(this.demoActivityProvider));
            // The factory captures the two provider fields as they are now, so both must be
            // assigned above. Wrapping it in DoubleCheck makes the presenter a single instance for
            // this subcomponent.
            DemoPresenterFactory create = DemoPresenterFactory.create(this.demoCodeProvider, this.demomoduleNameProvider);
            this.demoPresenterFactory = create;
            this.demoPresenterProvider = DoubleCheck.provider(create);
        }

        @Override
        public void inject(DemoActivity demoActivity) {
            injectDemoActivity(demoActivity);
        }
    }

    /**
     * Holds the login activity until build; same seed-then-build contract as the other builders.
     */
    final class LoginActivitySubcomponentBuilder extends LoginActivitySubcomponent.Builder {
        private LoginActivity loginActivity;

        @Override
        public LoginActivitySubcomponent build() {
            if (this.loginActivity != null) {
                return new LoginActivitySubcomponentImpl(this);
            }
            throw new IllegalStateException(LoginActivity.class.getCanonicalName() + " must be set");
        }

        @Override
        public void seedInstance(LoginActivity loginActivity) {
            this.loginActivity = (LoginActivity) Preconditions.checkNotNull(loginActivity);
        }
    }

    /**
     * Contains the code-login and password-login fragment subcomponents as inner classes. They
     * read this instance's provideApiServiceProvider, so the login presenter and both fragment
     * presenters share one cached ApiService within a single login activity injection.
     */
    final class LoginActivitySubcomponentImpl implements LoginActivitySubcomponent {
        private Provider<LoginByCodeFragmentSubcomponent.Builder> loginByCodeFragmentSubcomponentBuilder;
        private Provider<LoginByPwdFragmentSubcomponent.Builder> loginByPwdFragmentSubcomponentBuilder;
        private Provider<Retrofit> provideRetrofitProvider;
        private Provider<ApiService> provideApiServiceProvider;
        private LoginPresenterFactory loginPresenterFactory;
        private Provider<LoginPresenter> loginPresenterProvider;

        private LoginActivitySubcomponentImpl(LoginActivitySubcomponentBuilder loginActivitySubcomponentBuilder) {
            initialize(loginActivitySubcomponentBuilder);
        }

        /**
         * A new injector is built on each call. The result goes to the login activity, and each
         * login fragment's subcomponent also calls this method for its fragment. Fragments nested
         * inside them are therefore dispatched against the same two-entry map.
         */
        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
        }

        private Map<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
            // Holds two entries: one mapping the code-login fragment class, and one mapping the
            // password-login fragment class, each to its builder provider.
            MapBuilder mapBuilder = MapBuilder.newMapBuilder(2);
            mapBuilder.put(LoginByCodeFragment.class, this.loginByCodeFragmentSubcomponentBuilder);
            mapBuilder.put(LoginByPwdFragment.class, this.loginByPwdFragmentSubcomponentBuilder);
            return mapBuilder.build();
        }

        /**
         * The fragment builder providers are read only when the fragment map is built, after
         * construction. The Retrofit and ApiService providers must be assigned before the presenter
         * factory that captures them.
         */
        private void initialize(LoginActivitySubcomponentBuilder loginActivitySubcomponentBuilder) {
            // Each get returns a new builder that is an inner instance of this activity
            // subcomponent. That is how each fragment subcomponent later reaches this
            // subcomponent's ApiService provider.
            this.loginByCodeFragmentSubcomponentBuilder = new Provider<LoginByCodeFragmentSubcomponent.Builder>() {
                @Override
                public LoginByCodeFragmentSubcomponent.Builder get() {
                    return new LoginByCodeFragmentSubcomponentBuilder();
                }
            };
            this.loginByPwdFragmentSubcomponentBuilder = new Provider<LoginByPwdFragmentSubcomponent.Builder>() {
                @Override
                public LoginByPwdFragmentSubcomponent.Builder get() {
                    return new LoginByPwdFragmentSubcomponentBuilder();
                }
            };
            // HttpModuleFactory takes no inputs. DoubleCheck caches the Retrofit it yields for
            // this subcomponent only, so each activity subcomponent holds its own cached instance.
            this.provideRetrofitProvider = DoubleCheck.provider(HttpModuleFactory.create());
            this.provideApiServiceProvider = DoubleCheck.provider(ApiServiceFactory.create(this.provideRetrofitProvider));
            LoginPresenterFactory create = LoginPresenterFactory.create(this.provideApiServiceProvider);
            this.loginPresenterFactory = create;
            this.loginPresenterProvider = DoubleCheck.provider(create);
        }

        /**
         * The presenter slot is filled first, and then the fragment injector whose map refers to
         * the two fragment builder providers assigned in initialize.
         */
        private LoginActivity injectLoginActivity(LoginActivity loginActivity) {
            BaseActivityInjector.injectPresenter(loginActivity, this.loginPresenterProvider.get());
            BaseActivityInjector.injectFragmentInjector(loginActivity, getDispatchingAndroidInjectorOfFragment());
            return loginActivity;
        }

        @Override
        public void inject(LoginActivity loginActivity) {
            injectLoginActivity(loginActivity);
        }

        /**
         * Inner to the login activity subcomponent, so the builder, and the fragment subcomponent
         * it builds, stay tied to the activity subcomponent whose map produced it.
         */
        final class LoginByCodeFragmentSubcomponentBuilder extends LoginByCodeFragmentSubcomponent.Builder {
            private LoginByCodeFragment loginByCodeFragment;

            @Override
            public LoginByCodeFragmentSubcomponent build() {
                if (this.loginByCodeFragment != null) {
                    return new LoginByCodeFragmentSubcomponentImpl(this);
                }
                throw new IllegalStateException(LoginByCodeFragment.class.getCanonicalName() + " must be set");
            }

            @Override
            public void seedInstance(LoginByCodeFragment loginByCodeFragment) {
                // A null fragment throws NullPointerException here, so build's null check only
                // catches a builder that was never seeded.
                this.loginByCodeFragment = (LoginByCodeFragment) Preconditions.checkNotNull(loginByCodeFragment);
            }
        }

        /**
         * Holds only its own presenter provider. The ApiService comes from the enclosing login
         * activity subcomponent, so the two login fragments share one cached service but each gets
         * its own presenter.
         */
        private final class LoginByCodeFragmentSubcomponentImpl implements LoginByCodeFragmentSubcomponent {
            private LoginByCodePresenterFactory loginByCodePresenterFactory;
            private Provider<LoginByCodePresenter> loginByCodePresenterProvider;

            private LoginByCodeFragmentSubcomponentImpl(LoginByCodeFragmentSubcomponentBuilder loginByCodeFragmentSubcomponentBuilder) {
                initialize(loginByCodeFragmentSubcomponentBuilder);
            }

            /**
             * The presenter comes from this fragment subcomponent. The fragment injector is built
             * by the enclosing activity subcomponent, so a fragment nested inside this one is
             * looked up in the same login map.
             */
            private LoginByCodeFragment injectLoginByCodeFragment(LoginByCodeFragment loginByCodeFragment) {
                BaseFragmentInjector.injectPresenter(loginByCodeFragment, this.loginByCodePresenterProvider.get());
                BaseFragmentInjector.injectFragmentInjector(loginByCodeFragment, LoginActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
                return loginByCodeFragment;
            }

            private void initialize(LoginByCodeFragmentSubcomponentBuilder loginByCodeFragmentSubcomponentBuilder) {
                // Reads the enclosing provider field when this subcomponent is constructed. It is
                // already set because the activity subcomponent's initialize completed before its
                // map could hand out any fragment builder.
                LoginByCodePresenterFactory create = LoginByCodePresenterFactory.create(LoginActivitySubcomponentImpl.this.provideApiServiceProvider);
                this.loginByCodePresenterFactory = create;
                this.loginByCodePresenterProvider = DoubleCheck.provider(create);
            }

            @Override
            public void inject(LoginByCodeFragment loginByCodeFragment) {
                injectLoginByCodeFragment(loginByCodeFragment);
            }
        }

        /**
         * Holds the password-login fragment until build; throws IllegalStateException if build
         * runs before seedInstance.
         */
        final class LoginByPwdFragmentSubcomponentBuilder extends LoginByPwdFragmentSubcomponent.Builder {
            private LoginByPwdFragment loginByPwdFragment;

            @Override
            public LoginByPwdFragmentSubcomponent build() {
                if (this.loginByPwdFragment != null) {
                    return new LoginByPwdFragmentSubcomponentImpl(this);
                }
                throw new IllegalStateException(LoginByPwdFragment.class.getCanonicalName() + " must be set");
            }

            @Override
            public void seedInstance(LoginByPwdFragment loginByPwdFragment) {
                this.loginByPwdFragment = (LoginByPwdFragment) Preconditions.checkNotNull(loginByPwdFragment);
            }
        }

        /**
         * Mirrors the code-login fragment subcomponent. Its presenter is cached per fragment
         * subcomponent, and the ApiService comes from the enclosing activity subcomponent.
         */
        private final class LoginByPwdFragmentSubcomponentImpl implements LoginByPwdFragmentSubcomponent {
            private LoginByPwdPresenterFactory loginByPwdPresenterFactory;
            private Provider<LoginByPwdPresenter> loginByPwdPresenterProvider;

            private LoginByPwdFragmentSubcomponentImpl(LoginByPwdFragmentSubcomponentBuilder loginByPwdFragmentSubcomponentBuilder) {
                initialize(loginByPwdFragmentSubcomponentBuilder);
            }

            /**
             * The order is the same as for the code-login fragment: presenter first, then the
             * shared fragment injector from the enclosing subcomponent.
             */
            private LoginByPwdFragment injectLoginByPwdFragment(LoginByPwdFragment loginByPwdFragment) {
                BaseFragmentInjector.injectPresenter(loginByPwdFragment, this.loginByPwdPresenterProvider.get());
                BaseFragmentInjector.injectFragmentInjector(loginByPwdFragment, LoginActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
                return loginByPwdFragment;
            }

            private void initialize(LoginByPwdFragmentSubcomponentBuilder loginByPwdFragmentSubcomponentBuilder) {
                // LoginByPwdPresenterFactory captures the enclosing ApiService provider. Two
                // password-login fragments injected under the same login activity subcomponent
                // therefore get different presenters backed by one ApiService.
                LoginByPwdPresenterFactory create = LoginByPwdPresenterFactory.create(LoginActivitySubcomponentImpl.this.provideApiServiceProvider);
                this.loginByPwdPresenterFactory = create;
                this.loginByPwdPresenterProvider = DoubleCheck.provider(create);
            }

            @Override
            public void inject(LoginByPwdFragment loginByPwdFragment) {
                injectLoginByPwdFragment(loginByPwdFragment);
            }
        }
    }

    /**
     * Holds the bind-phone activity until build. The seeded instance is needed later by the string
     * and int parameter providers.
     */
    final class BindPhoneActivitySubcomponentBuilder extends BindPhoneActivitySubcomponent.Builder {
        private BindPhoneActivity bindPhoneActivity;

        @Override
        public BindPhoneActivitySubcomponent build() {
            if (this.bindPhoneActivity != null) {
                return new BindPhoneActivitySubcomponentImpl(this);
            }
            throw new IllegalStateException(BindPhoneActivity.class.getCanonicalName() + " must be set");
        }

        @Override
        public void seedInstance(BindPhoneActivity bindPhoneActivity) {
            this.bindPhoneActivity = (BindPhoneActivity) Preconditions.checkNotNull(bindPhoneActivity);
        }
    }

    /**
     * The presenter here takes three inputs: the ApiService, and a String and an Integer that are
     * both derived from the seeded activity.
     */
    private final class BindPhoneActivitySubcomponentImpl implements BindPhoneActivitySubcomponent {
        private Provider<Retrofit> provideRetrofitProvider;
        private Provider<ApiService> provideApiServiceProvider;
        private Provider<BindPhoneActivity> bindPhoneActivityProvider;
        private Provider<String> stringParamProvider;
        private Provider<Integer> intParamProvider;
        private BindPhonePresenterFactory bindPhonePresenterFactory;
        private Provider<BaseBindPhonePresenter> bindPhonePresenterProvider;

        private BindPhoneActivitySubcomponentImpl(BindPhoneActivitySubcomponentBuilder bindPhoneActivitySubcomponentBuilder) {
            initialize(bindPhoneActivitySubcomponentBuilder);
        }

        /**
         * The bind-phone screen registers no fragments, so the injector's map is empty.
         */
        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
        }

        /**
         * The first get on the presenter provider triggers the whole chain: ApiService from
         * Retrofit, then the two parameters from the activity. Later gets within this subcomponent
         * return the cached presenter.
         */
        private BindPhoneActivity injectBindPhoneActivity(BindPhoneActivity bindPhoneActivity) {
            BaseActivityInjector.injectPresenter(bindPhoneActivity, this.bindPhonePresenterProvider.get());
            BaseActivityInjector.injectFragmentInjector(bindPhoneActivity, getDispatchingAndroidInjectorOfFragment());
            return bindPhoneActivity;
        }

        private void initialize(BindPhoneActivitySubcomponentBuilder bindPhoneActivitySubcomponentBuilder) {
            // The Retrofit provider is assigned before the ApiService provider because
            // ApiServiceFactory captures the field's current value.
            this.provideRetrofitProvider = DoubleCheck.provider(HttpModuleFactory.create());
            this.provideApiServiceProvider = DoubleCheck.provider(ApiServiceFactory.create(this.provideRetrofitProvider));
            // The activity wrapper must exist before the two parameter providers below, since both
            // factories read it.
            this.bindPhoneActivityProvider = InstanceFactory.create(bindPhoneActivitySubcomponentBuilder.bindPhoneActivity);
            // Both parameters are cached per subcomponent, so whatever value each first yields is
            // the one the presenter keeps.
            this.stringParamProvider = DoubleCheck.provider(BindPhoneStringParamFactory.create(this.bindPhoneActivityProvider));
            this.intParamProvider = DoubleCheck.provider(BindPhoneIntParamFactory.create(this.bindPhoneActivityProvider));
            // All three providers are assigned above; had any still been null here, the factory
            // would capture that null.
            BindPhonePresenterFactory create = BindPhonePresenterFactory.create(this.provideApiServiceProvider, this.stringParamProvider, this.intParamProvider);
            this.bindPhonePresenterFactory = create;
            this.bindPhonePresenterProvider = DoubleCheck.provider(create);
        }

        @Override
        public void inject(BindPhoneActivity bindPhoneActivity) {
            injectBindPhoneActivity(bindPhoneActivity);
        }
    }

    /**
     * Holds the forget-password activity until build, with the same null and ordering checks as
     * the other builders.
     */
    final class ForgetPwdActivitySubcomponentBuilder extends ForgetPwdActivitySubcomponent.Builder {
        private ForgetPwdActivity forgetPwdActivity;

        @Override
        public ForgetPwdActivitySubcomponent build() {
            if (this.forgetPwdActivity != null) {
                return new ForgetPwdActivitySubcomponentImpl(this);
            }
            throw new IllegalStateException(ForgetPwdActivity.class.getCanonicalName() + " must be set");
        }

        @Override
        public void seedInstance(ForgetPwdActivity forgetPwdActivity) {
            this.forgetPwdActivity = (ForgetPwdActivity) Preconditions.checkNotNull(forgetPwdActivity);
        }
    }

    /**
     * The presenter is typed BaseFindPwdPresenter, is built by FindPwdPresenterFactory, and needs
     * only the ApiService.
     */
    private final class ForgetPwdActivitySubcomponentImpl implements ForgetPwdActivitySubcomponent {
        private Provider<Retrofit> provideRetrofitProvider;
        private Provider<ApiService> provideApiServiceProvider;
        private FindPwdPresenterFactory findPwdPresenterFactory;
        private Provider<BaseFindPwdPresenter> findPwdPresenterProvider;

        private ForgetPwdActivitySubcomponentImpl(ForgetPwdActivitySubcomponentBuilder forgetPwdActivitySubcomponentBuilder) {
            initialize(forgetPwdActivitySubcomponentBuilder);
        }

        /**
         * No fragments are registered for this screen, so its fragment injector has an empty map.
         */
        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
        }

        /**
         * Sets the cached find-password presenter, then an empty fragment injector.
         */
        private ForgetPwdActivity injectForgetPwdActivity(ForgetPwdActivity forgetPwdActivity) {
            BaseActivityInjector.injectPresenter(forgetPwdActivity, this.findPwdPresenterProvider.get());
            BaseActivityInjector.injectFragmentInjector(forgetPwdActivity, getDispatchingAndroidInjectorOfFragment());
            return forgetPwdActivity;
        }

        private void initialize(ForgetPwdActivitySubcomponentBuilder forgetPwdActivitySubcomponentBuilder) {
            // This uses the same Retrofit to ApiService to presenter chain as the set-password and
            // course-search screens, with each step capturing the field assigned just before it.
            this.provideRetrofitProvider = DoubleCheck.provider(HttpModuleFactory.create());
            this.provideApiServiceProvider = DoubleCheck.provider(ApiServiceFactory.create(this.provideRetrofitProvider));
            FindPwdPresenterFactory create = FindPwdPresenterFactory.create(this.provideApiServiceProvider);
            this.findPwdPresenterFactory = create;
            this.findPwdPresenterProvider = DoubleCheck.provider(create);
        }

        @Override
        public void inject(ForgetPwdActivity forgetPwdActivity) {
            injectForgetPwdActivity(forgetPwdActivity);
        }
    }

    /**
     * Holds the set-password activity until build; same contract as the other builders.
     */
    final class SetPwdActivitySubcomponentBuilder extends SetPwdActivitySubcomponent.Builder {
        private SetPwdActivity setPwdActivity;

        @Override
        public SetPwdActivitySubcomponent build() {
            if (this.setPwdActivity != null) {
                return new SetPwdActivitySubcomponentImpl(this);
            }
            throw new IllegalStateException(SetPwdActivity.class.getCanonicalName() + " must be set");
        }

        @Override
        public void seedInstance(SetPwdActivity setPwdActivity) {
            this.setPwdActivity = (SetPwdActivity) Preconditions.checkNotNull(setPwdActivity);
        }
    }

    /**
     * Its wiring matches the forget-password subcomponent, but the result is a BaseSetPwdPresenter
     * from SetPwdPresenterFactory.
     */
    private final class SetPwdActivitySubcomponentImpl implements SetPwdActivitySubcomponent {
        private Provider<Retrofit> provideRetrofitProvider;
        private Provider<ApiService> provideApiServiceProvider;
        private SetPwdPresenterFactory setPwdPresenterFactory;
        private Provider<BaseSetPwdPresenter> setPwdPresenterProvider;

        private SetPwdActivitySubcomponentImpl(SetPwdActivitySubcomponentBuilder setPwdActivitySubcomponentBuilder) {
            initialize(setPwdActivitySubcomponentBuilder);
        }

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
        }

        /**
         * The presenter is created on the first get and cached, so injecting this same
         * subcomponent twice would hand over the same presenter.
         */
        private SetPwdActivity injectSetPwdActivity(SetPwdActivity setPwdActivity) {
            BaseActivityInjector.injectPresenter(setPwdActivity, this.setPwdPresenterProvider.get());
            BaseActivityInjector.injectFragmentInjector(setPwdActivity, getDispatchingAndroidInjectorOfFragment());
            return setPwdActivity;
        }

        private void initialize(SetPwdActivitySubcomponentBuilder setPwdActivitySubcomponentBuilder) {
            // The ApiService captures this Retrofit provider, and the presenter factory captures
            // the ApiService provider, so these three lines must stay in this order.
            this.provideRetrofitProvider = DoubleCheck.provider(HttpModuleFactory.create());
            this.provideApiServiceProvider = DoubleCheck.provider(ApiServiceFactory.create(this.provideRetrofitProvider));
            SetPwdPresenterFactory create = SetPwdPresenterFactory.create(this.provideApiServiceProvider);
            this.setPwdPresenterFactory = create;
            this.setPwdPresenterProvider = DoubleCheck.provider(create);
        }

        @Override
        public void inject(SetPwdActivity setPwdActivity) {
            injectSetPwdActivity(setPwdActivity);
        }
    }

    /**
     * Holds the course-detail activity until build. The instance is later read by the wx id
     * provider.
     */
    final class WxCourseDetailActivitySubcomponentBuilder extends WxCourseDetailActivitySubcomponent.Builder {
        private WxCourseDetailActivity wxCourseDetailActivity;

        @Override
        public WxCourseDetailActivitySubcomponent build() {
            if (this.wxCourseDetailActivity != null) {
                return new WxCourseDetailActivitySubcomponentImpl(this);
            }
            throw new IllegalStateException(WxCourseDetailActivity.class.getCanonicalName() + " must be set");
        }

        @Override
        public void seedInstance(WxCourseDetailActivity wxCourseDetailActivity) {
            this.wxCourseDetailActivity = (WxCourseDetailActivity) Preconditions.checkNotNull(wxCourseDetailActivity);
        }
    }

    /**
     * Builds two presenters, one for course detail and one for comments. Both share the cached
     * CourseApi and the cached wx id.
     */
    private final class WxCourseDetailActivitySubcomponentImpl implements WxCourseDetailActivitySubcomponent {
        private Provider<Retrofit> provideRetrofitProvider;
        private Provider<CourseApi> provideMyCourseApiProvider;
        private Provider<ApiService> provideLoginApiServiceProvider;
        private Provider<WxCourseDetailActivity> wxCourseDetailActivityProvider;
        private Provider<Integer> provideWxidsProvider;
        private CourseDetailPresenterFactory courseDetailPresenterFactory;
        private Provider<CourseDetailPresenter> courseDetailPresenterProvider;
        private CourseCommentPresenterFactory courseCommentPresenterFactory;
        private Provider<CourseCommentPresenter> courseCommentPresenterProvider;

        private WxCourseDetailActivitySubcomponentImpl(WxCourseDetailActivitySubcomponentBuilder wxCourseDetailActivitySubcomponentBuilder) {
            initialize(wxCourseDetailActivitySubcomponentBuilder);
        }

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
        }

        /**
         * The activity has two presenter slots. CourseDetailPresenter goes into the base slot, and
         * CourseCommentPresenter is set afterwards through the activity's own members injector.
         */
        private WxCourseDetailActivity injectWxCourseDetailActivity(WxCourseDetailActivity wxCourseDetailActivity) {
            BaseActivityInjector.injectPresenter(wxCourseDetailActivity, this.courseDetailPresenterProvider.get());
            BaseActivityInjector.injectFragmentInjector(wxCourseDetailActivity, getDispatchingAndroidInjectorOfFragment());
            WxCourseDetailActivityMembersInjector.injectPresenter(wxCourseDetailActivity, this.courseCommentPresenterProvider.get());
            return wxCourseDetailActivity;
        }

        private void initialize(WxCourseDetailActivitySubcomponentBuilder wxCourseDetailActivitySubcomponentBuilder) {
            // Both API providers below read this field, so it comes first.
            this.provideRetrofitProvider = DoubleCheck.provider(HttpModuleFactory.create());
            this.provideMyCourseApiProvider = DoubleCheck.provider(CourseApiFactory.create(this.provideRetrofitProvider));
            // Both APIs take the same Retrofit provider field, so that field must be assigned first.
            // Swapping these assignments would hand a null provider to the factories.
            this.provideLoginApiServiceProvider = DoubleCheck.provider(ApiServiceFactory.create(this.provideRetrofitProvider));
            // The activity must be wrapped before WxIdFactory, which reads from it.
            this.wxCourseDetailActivityProvider = InstanceFactory.create(wxCourseDetailActivitySubcomponentBuilder.wxCourseDetailActivity);
            // The Integer id is cached once per subcomponent. Both presenter factories receive
            // this same provider, so both presenters see the same id.
            this.provideWxidsProvider = DoubleCheck.provider(WxIdFactory.create(this.wxCourseDetailActivityProvider));
            // For example, the first get on the detail presenter provider pulls the cached
            // CourseApi, the cached ApiService and the cached id. The comment presenter later
            // reuses the same CourseApi and id values.
            CourseDetailPresenterFactory create = CourseDetailPresenterFactory.create(this.provideMyCourseApiProvider, this.provideLoginApiServiceProvider, this.provideWxidsProvider);
            this.courseDetailPresenterFactory = create;
            this.courseDetailPresenterProvider = DoubleCheck.provider(create);
            // The comment presenter needs only CourseApi and the id; it takes no ApiService.
            CourseCommentPresenterFactory create2 = CourseCommentPresenterFactory.create(this.provideMyCourseApiProvider, this.provideWxidsProvider);
            this.courseCommentPresenterFactory = create2;
            this.courseCommentPresenterProvider = DoubleCheck.provider(create2);
        }

        @Override
        public void inject(WxCourseDetailActivity wxCourseDetailActivity) {
            injectWxCourseDetailActivity(wxCourseDetailActivity);
        }
    }

    /**
     * Holds the learned-course detail activity until build. The instance supplies the course id
     * and course type.
     */
    final class MyLearnedCourseDetailActivitySubcomponentBuilder extends MyLearnedCourseDetailActivitySubcomponent.Builder {
        private MyLearnedCourseDetailActivity myLearnedCourseDetailActivity;

        @Override
        public MyLearnedCourseDetailActivitySubcomponent build() {
            if (this.myLearnedCourseDetailActivity != null) {
                return new MyLearnedCourseDetailActivitySubcomponentImpl(this);
            }
            throw new IllegalStateException(MyLearnedCourseDetailActivity.class.getCanonicalName() + " must be set");
        }

        @Override
        public void seedInstance(MyLearnedCourseDetailActivity myLearnedCourseDetailActivity) {
            this.myLearnedCourseDetailActivity = (MyLearnedCourseDetailActivity) Preconditions.checkNotNull(myLearnedCourseDetailActivity);
        }
    }

    /**
     * Beyond the presenter, this subcomponent also injects the course id and type straight into
     * the activity as int fields.
     */
    private final class MyLearnedCourseDetailActivitySubcomponentImpl implements MyLearnedCourseDetailActivitySubcomponent {
        private Provider<MyLearnedCourseDetailActivity> provideMyLearnedCourseDetailActivityProvider;
        private Provider<Integer> courseIdProvider;
        private Provider<Integer> courseTypeProvider;
        private Provider<Retrofit> provideRetrofitProvider;
        private Provider<CourseApi> courseApiProvider;
        private MyLearnedCourseDetailPresenterFactory myLearnedCourseDetailPresenterFactory;
        private Provider<MyLearnedCourseDetailPresenter> myLearnedCourseDetailPresenterProvider;

        private MyLearnedCourseDetailActivitySubcomponentImpl(MyLearnedCourseDetailActivitySubcomponentBuilder myLearnedCourseDetailActivitySubcomponentBuilder) {
            initialize(myLearnedCourseDetailActivitySubcomponentBuilder);
        }

        /**
         * No fragments are registered here, so the injector's map is empty.
         */
        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
        }

        /**
         * Values are read from the cached providers, which are filled on first use and kept for
         * this subcomponent.
         */
        private MyLearnedCourseDetailActivity injectMyLearnedCourseDetailActivity(MyLearnedCourseDetailActivity myLearnedCourseDetailActivity) {
            BaseActivityInjector.injectPresenter(myLearnedCourseDetailActivity, this.myLearnedCourseDetailPresenterProvider.get());
            BaseActivityInjector.injectFragmentInjector(myLearnedCourseDetailActivity, getDispatchingAndroidInjectorOfFragment());
            // The Integer is unboxed with intValue, so the id provider must not yield null or this
            // throws NullPointerException. The same holds for the type on the next line. Because
            // both are cached, the activity gets exactly the values the presenter was built with.
            MyLearnedCourseDetailActivityMembersInjector.injectCourseId(myLearnedCourseDetailActivity, this.courseIdProvider.get().intValue());
            MyLearnedCourseDetailActivityMembersInjector.injectCourseType(myLearnedCourseDetailActivity, this.courseTypeProvider.get().intValue());
            return myLearnedCourseDetailActivity;
        }

        /**
         * The activity provider comes first, then the id and type providers that read it, then the
         * Retrofit and CourseApi chain. The presenter factory needs all three.
         */
        private void initialize(MyLearnedCourseDetailActivitySubcomponentBuilder myLearnedCourseDetailActivitySubcomponentBuilder) {
            this.provideMyLearnedCourseDetailActivityProvider = InstanceFactory.create(myLearnedCourseDetailActivitySubcomponentBuilder.myLearnedCourseDetailActivity);
            // The id and type are each derived from the activity once, when first requested, and
            // cached.
            this.courseIdProvider = DoubleCheck.provider(MyLearnedCourseIdFactory.create(this.provideMyLearnedCourseDetailActivityProvider));
            this.courseTypeProvider = DoubleCheck.provider(MyLearnedCourseTypeFactory.create(this.provideMyLearnedCourseDetailActivityProvider));
            // Retrofit does not depend on the id or type. It only has to be assigned before
            // courseApiProvider captures it.
            this.provideRetrofitProvider = DoubleCheck.provider(HttpModuleFactory.create());
            this.courseApiProvider = DoubleCheck.provider(CourseApiFactory.create(this.provideRetrofitProvider));
            // Argument order is id, type, then CourseApi, and all three fields must already be
            // set.
            MyLearnedCourseDetailPresenterFactory create = MyLearnedCourseDetailPresenterFactory.create(this.courseIdProvider, this.courseTypeProvider, this.courseApiProvider);
            this.myLearnedCourseDetailPresenterFactory = create;
            this.myLearnedCourseDetailPresenterProvider = DoubleCheck.provider(create);
        }

        @Override
        public void inject(MyLearnedCourseDetailActivity myLearnedCourseDetailActivity) {
            injectMyLearnedCourseDetailActivity(myLearnedCourseDetailActivity);
        }
    }

    /**
     * Holds the course-search activity until build; same seed-then-build contract as the other
     * builders.
     */
    final class CourseSearchActivitySubcomponentBuilder extends CourseSearchActivitySubcomponent.Builder {
        private CourseSearchActivity courseSearchActivity;

        @Override
        public CourseSearchActivitySubcomponent build() {
            if (this.courseSearchActivity != null) {
                return new CourseSearchActivitySubcomponentImpl(this);
            }
            throw new IllegalStateException(CourseSearchActivity.class.getCanonicalName() + " must be set");
        }

        @Override
        public void seedInstance(CourseSearchActivity courseSearchActivity) {
            this.courseSearchActivity = (CourseSearchActivity) Preconditions.checkNotNull(courseSearchActivity);
        }
    }

    /**
     * Wires ApiService into the course-search presenter, with each provider cached per
     * subcomponent.
     */
    private final class CourseSearchActivitySubcomponentImpl implements CourseSearchActivitySubcomponent {
        private Provider<Retrofit> provideRetrofitProvider;
        private Provider<ApiService> apiServiceProvider;
        private CourseSearchPresenterFactory courseSearchPresenterFactory;
        private Provider<CourseSearchPresenter> provideCourseSearchPresenterProvider;

        private CourseSearchActivitySubcomponentImpl(CourseSearchActivitySubcomponentBuilder courseSearchActivitySubcomponentBuilder) {
            initialize(courseSearchActivitySubcomponentBuilder);
        }

        /**
         * The search screen has no injectable fragments, so its injector map is empty.
         */
        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
        }

        /**
         * Sets the cached search presenter, then an empty fragment injector.
         */
        private CourseSearchActivity injectCourseSearchActivity(CourseSearchActivity courseSearchActivity) {
            BaseActivityInjector.injectPresenter(courseSearchActivity, this.provideCourseSearchPresenterProvider.get());
            BaseActivityInjector.injectFragmentInjector(courseSearchActivity, getDispatchingAndroidInjectorOfFragment());
            return courseSearchActivity;
        }

        private void initialize(CourseSearchActivitySubcomponentBuilder courseSearchActivitySubcomponentBuilder) {
            this.provideRetrofitProvider = DoubleCheck.provider(HttpModuleFactory.create());
            this.apiServiceProvider = DoubleCheck.provider(ApiServiceFactory.create(this.provideRetrofitProvider));
            // The factory is stored and then wrapped directly, with no local variable. The
            // ApiService provider must be assigned before this line.
            this.courseSearchPresenterFactory = CourseSearchPresenterFactory.create(this.apiServiceProvider);
            this.provideCourseSearchPresenterProvider = DoubleCheck.provider(this.courseSearchPresenterFactory);
        }

        @Override
        public void inject(CourseSearchActivity courseSearchActivity) {
            injectCourseSearchActivity(courseSearchActivity);
        }
    }

    /**
     * Holds the my-course activity until build. Its subcomponent also serves MyCourseFragment.
     */
    final class MyCourseActivitySubcomponentBuilder extends MyCourseActivitySubcomponent.Builder {
        private MyCourseActivity myCourseActivity;

        @Override
        public MyCourseActivitySubcomponent build() {
            if (this.myCourseActivity != null) {
                return new MyCourseActivitySubcomponentImpl(this);
            }
            throw new IllegalStateException(MyCourseActivity.class.getCanonicalName() + " must be set");
        }

        @Override
        public void seedInstance(MyCourseActivity myCourseActivity) {
            this.myCourseActivity = (MyCourseActivity) Preconditions.checkNotNull(myCourseActivity);
        }
    }

    /**
     * The activity and its MyCourseFragment share one cached MyCoursePresenter. The fragment
     * reaches it through this instance's myCoursePresenterProvider.
     */
    final class MyCourseActivitySubcomponentImpl implements MyCourseActivitySubcomponent {
        private Provider<Retrofit> provideRetrofitProvider;
        private Provider<CourseApi> courseApiProvider;
        private MyCoursePresenterFactory myCoursePresenterFactory;
        private Provider<MyCoursePresenter> myCoursePresenterProvider;
        private Provider<MyCourseFragmentSubcomponent.Builder> myCourseFragmentSubcomponentBuilder;

        private MyCourseActivitySubcomponentImpl(MyCourseActivitySubcomponentBuilder myCourseActivitySubcomponentBuilder) {
            initialize(myCourseActivitySubcomponentBuilder);
        }

        /**
         * A fresh injector is built on each call; the activity receives one, and so does each
         * MyCourseFragment injected through it.
         */
        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
        }

        private Map<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
            // An immutable single-entry map. The raw Provider cast lets the typed builder provider
            // fit the map's wildcard value type.
            return Collections.singletonMap(MyCourseFragment.class, (Provider) this.myCourseFragmentSubcomponentBuilder);
        }

        /**
         * The CourseApi chain comes first. The fragment builder provider is assigned last, which
         * is fine because it is read only when the fragment map is built after construction.
         */
        private void initialize(MyCourseActivitySubcomponentBuilder myCourseActivitySubcomponentBuilder) {
            this.provideRetrofitProvider = DoubleCheck.provider(HttpModuleFactory.create());
            this.courseApiProvider = DoubleCheck.provider(CourseApiFactory.create(this.provideRetrofitProvider));
            this.myCoursePresenterFactory = MyCoursePresenterFactory.create(this.courseApiProvider);
            // Caching here is what makes the presenter shared. Every get within this subcomponent
            // returns the same MyCoursePresenter instance.
            this.myCoursePresenterProvider = DoubleCheck.provider(this.myCoursePresenterFactory);
            this.myCourseFragmentSubcomponentBuilder = new Provider<MyCourseFragmentSubcomponent.Builder>() {
                @Override
                public MyCourseFragmentSubcomponent.Builder get() {
                    return new MyCourseFragmentSubcomponentBuilder();
                }
            };
        }

        /**
         * The get here and the later get in the fragment's injection both return the one cached
         * presenter, whichever runs first.
         */
        private MyCourseActivity injectMyCourseActivity(MyCourseActivity myCourseActivity) {
            BaseActivityInjector.injectPresenter(myCourseActivity, this.myCoursePresenterProvider.get());
            BaseActivityInjector.injectFragmentInjector(myCourseActivity, getDispatchingAndroidInjectorOfFragment());
            return myCourseActivity;
        }

        @Override
        public void inject(MyCourseActivity myCourseActivity) {
            injectMyCourseActivity(myCourseActivity);
        }

        /**
         * Inner to the my-course activity subcomponent, so the fragment subcomponent it builds can
         * reach the activity's presenter provider.
         */
        final class MyCourseFragmentSubcomponentBuilder extends MyCourseFragmentSubcomponent.Builder {
            private MyCourseFragment myCourseFragment;

            @Override
            public MyCourseFragmentSubcomponent build() {
                if (this.myCourseFragment != null) {
                    return new MyCourseFragmentSubcomponentImpl(this);
                }
                throw new IllegalStateException(MyCourseFragment.class.getCanonicalName() + " must be set");
            }

            @Override
            public void seedInstance(MyCourseFragment myCourseFragment) {
                this.myCourseFragment = (MyCourseFragment) Preconditions.checkNotNull(myCourseFragment);
            }
        }

        /**
         * Has no fields of its own and does not read the builder. All of its injected values come
         * from the enclosing activity subcomponent or DefaultPresenterFactory.
         */
        private final class MyCourseFragmentSubcomponentImpl implements MyCourseFragmentSubcomponent {

            private MyCourseFragmentSubcomponentImpl(MyCourseFragmentSubcomponentBuilder myCourseFragmentSubcomponentBuilder) {
            }

            private MyCourseFragment injectMyCourseFragment(MyCourseFragment myCourseFragment) {
                // The base presenter slot gets a default presenter from
                // DefaultPresenterFactory.create(). The real MyCoursePresenter goes into the
                // fragment's own slot further down.
                BaseFragmentInjector.injectPresenter(myCourseFragment, DefaultPresenterFactory.create());
                BaseFragmentInjector.injectFragmentInjector(myCourseFragment, MyCourseActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
                // This is the same instance injected into MyCourseActivity, since both come from
                // the enclosing subcomponent's cached provider.
                MyCourseFragmentMembersInjector.injectPresenter(myCourseFragment, MyCourseActivitySubcomponentImpl.this.myCoursePresenterProvider.get());
                return myCourseFragment;
            }

            @Override
            public void inject(MyCourseFragment myCourseFragment) {
                injectMyCourseFragment(myCourseFragment);
            }
        }
    }

    /**
     * Holds the learning-calendar activity until build; same contract as the other builders.
     */
    final class LearnCalendarActivitySubcomponentBuilder extends LearnCalendarActivitySubcomponent.Builder {
        private LearnCalendarActivity learnCalendarActivity;

        @Override
        public LearnCalendarActivitySubcomponent build() {
            if (this.learnCalendarActivity != null) {
                return new LearnCalendarActivitySubcomponentImpl(this);
            }
            throw new IllegalStateException(LearnCalendarActivity.class.getCanonicalName() + " must be set");
        }

        @Override
        public void seedInstance(LearnCalendarActivity learnCalendarActivity) {
            this.learnCalendarActivity = (LearnCalendarActivity) Preconditions.checkNotNull(learnCalendarActivity);
        }
    }

    /**
     * The presenter takes both CourseApi and ApiService, and both are built from one Retrofit provider.
     */
    private final class LearnCalendarActivitySubcomponentImpl implements LearnCalendarActivitySubcomponent {
        private Provider<Retrofit> provideRetrofitProvider;
        private Provider<CourseApi> provideCourseApiProvider;
        private Provider<ApiService> provideLoginApiProvider;
        private LearnCalendarPresenterFactory learnCalendarPresenterFactory;
        private Provider<LearnCalendarPresenter> learnCalendarPresenterProvider;

        private LearnCalendarActivitySubcomponentImpl(LearnCalendarActivitySubcomponentBuilder learnCalendarActivitySubcomponentBuilder) {
            initialize(learnCalendarActivitySubcomponentBuilder);
        }

        /**
         * No fragments are registered for the calendar screen, so the injector's map is empty.
         */
        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
        }

        /**
         * The first get builds the presenter from the cached CourseApi and ApiService; later gets
         * in this subcomponent return that same presenter.
         */
        private LearnCalendarActivity injectLearnCalendarActivity(LearnCalendarActivity learnCalendarActivity) {
            BaseActivityInjector.injectPresenter(learnCalendarActivity, this.learnCalendarPresenterProvider.get());
            BaseActivityInjector.injectFragmentInjector(learnCalendarActivity, getDispatchingAndroidInjectorOfFragment());
            return learnCalendarActivity;
        }

        private void initialize(LearnCalendarActivitySubcomponentBuilder learnCalendarActivitySubcomponentBuilder) {
            // Retrofit must be assigned before the two API providers that capture it.
            this.provideRetrofitProvider = DoubleCheck.provider(HttpModuleFactory.create());
            this.provideCourseApiProvider = DoubleCheck.provider(CourseApiFactory.create(this.provideRetrofitProvider));
            this.provideLoginApiProvider = DoubleCheck.provider(ApiServiceFactory.create(this.provideRetrofitProvider));
            // The course API comes first and the login API second; both fields are assigned on the
            // two lines above.
            LearnCalendarPresenterFactory create = LearnCalendarPresenterFactory.create(this.provideCourseApiProvider, this.provideLoginApiProvider);
            this.learnCalendarPresenterFactory = create;
            this.learnCalendarPresenterProvider = DoubleCheck.provider(create);
        }

        @Override
        public void inject(LearnCalendarActivity learnCalendarActivity) {
            injectLearnCalendarActivity(learnCalendarActivity);
        }
    }

    /**
     * Holds the main activity until build. Its subcomponent serves the home, tab and course-list
     * fragments.
     */
    final class MainActivitySubcomponentBuilder extends MainActivityInjector.Builder {
        private MainActivity mainActivity;

        @Override
        public MainActivityInjector build() {
            if (this.mainActivity != null) {
                return new MainActivitySubcomponentImpl(this);
            }
            throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
        }

        @Override
        public void seedInstance(MainActivity mainActivity) {
            this.mainActivity = (MainActivity) Preconditions.checkNotNull(mainActivity);
        }
    }

    /**
     * The activity itself gets only a default presenter. HomePresenter is built here but is
     * consumed by HomeFragment, and the MainApi and ApiService providers are shared by all three
     * fragment subcomponents.
     */
    final class MainActivitySubcomponentImpl implements MainActivityInjector {
        private Provider<HomeFragmentSubcomponent.Builder> homeFragmentSubcomponentBuilder;
        private Provider<MainTabFragmentSubcomponent.Builder> mainTabFragmentSubcomponentBuilder;
        private Provider<CourseListFragmentSubcomponent.Builder> courseListFragmentSubcomponentBuilder;
        private Provider<Retrofit> provideRetrofitProvider;
        private Provider<MainApi> mainApiProvider;
        private Provider<ApiService> provideApiServiceProvider;
        private HomePresenterFactory homePresenterFactory;
        private Provider<HomePresenter> homePresenterProvider;

        private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder mainActivitySubcomponentBuilder) {
            initialize(mainActivitySubcomponentBuilder);
        }

        /**
         * Built anew on each call. The activity and each of its fragments receive one, and all of
         * them dispatch to the same three builder providers.
         */
        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
        }

        private Map<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
            // Sized for the three fragment entries: home, main tab and course list.
            MapBuilder mapBuilder = MapBuilder.newMapBuilder(3);
            mapBuilder.put(HomeFragment.class, this.homeFragmentSubcomponentBuilder);
            mapBuilder.put(MainTabFragment.class, this.mainTabFragmentSubcomponentBuilder);
            mapBuilder.put(CourseListFragment.class, this.courseListFragmentSubcomponentBuilder);
            return mapBuilder.build();
        }

        private void initialize(MainActivitySubcomponentBuilder mainActivitySubcomponentBuilder) {
            // Each fragment builder provider returns a new inner builder, which ties every
            // fragment subcomponent to this main activity subcomponent's cached providers.
            this.homeFragmentSubcomponentBuilder = new Provider<HomeFragmentSubcomponent.Builder>() {
                @Override
                public HomeFragmentSubcomponent.Builder get() {
                    return new HomeFragmentSubcomponentBuilder();
                }
            };
            this.mainTabFragmentSubcomponentBuilder = new Provider<MainTabFragmentSubcomponent.Builder>() {
                @Override
                public MainTabFragmentSubcomponent.Builder get() {
                    return new MainTabFragmentSubcomponentBuilder();
                }
            };
            this.courseListFragmentSubcomponentBuilder = new Provider<CourseListFragmentSubcomponent.Builder>() {
                @Override
                public CourseListFragmentSubcomponent.Builder get() {
                    return new CourseListFragmentSubcomponentBuilder();
                }
            };
            // Ordering rule: Retrofit first, then MainApi and ApiService, then the HomePresenter factory.
            // Each factory captures the field values current at creation.
            this.provideRetrofitProvider = DoubleCheck.provider(HttpModuleFactory.create());
            // MainApi and ApiService both capture the Retrofit provider, so for one main activity
            // subcomponent they are built on the same Retrofit instance.
            this.mainApiProvider = DoubleCheck.provider(MainApiFactory.create(this.provideRetrofitProvider));
            this.provideApiServiceProvider = DoubleCheck.provider(ApiServiceFactory.create(this.provideRetrofitProvider));
            // The HomePresenter is cached here at activity level, so every HomeFragment injected
            // under this subcomponent receives the same instance.
            HomePresenterFactory create = HomePresenterFactory.create(this.mainApiProvider, this.provideApiServiceProvider);
            this.homePresenterFactory = create;
            this.homePresenterProvider = DoubleCheck.provider(create);
        }

        /**
         * Sets a new default presenter on each call, so homePresenterProvider is not touched
         * during activity injection. It is first read when a HomeFragment is injected.
         */
        private MainActivity injectMainActivity(MainActivity mainActivity) {
            BaseActivityInjector.injectPresenter(mainActivity, DefaultPresenterFactory.create());
            BaseActivityInjector.injectFragmentInjector(mainActivity, getDispatchingAndroidInjectorOfFragment());
            return mainActivity;
        }

        @Override
        public void inject(MainActivity mainActivity) {
            injectMainActivity(mainActivity);
        }

        /**
         * Holds the course-list fragment until build, rejecting null in seedInstance.
         */
        final class CourseListFragmentSubcomponentBuilder extends CourseListFragmentSubcomponent.Builder {
            private CourseListFragment courseListFragment;

            @Override
            public CourseListFragmentSubcomponent build() {
                if (this.courseListFragment != null) {
                    return new CourseListFragmentSubcomponentImpl(this);
                }
                throw new IllegalStateException(CourseListFragment.class.getCanonicalName() + " must be set");
            }

            @Override
            public void seedInstance(CourseListFragment courseListFragment) {
                this.courseListFragment = (CourseListFragment) Preconditions.checkNotNull(courseListFragment);
            }
        }

        /**
         * Holds two presenters: a PublicPresenter built on the shared ApiService, and a
         * MainCourseListPresenter built on the shared MainApi. Both are cached per fragment
         * subcomponent.
         */
        private final class CourseListFragmentSubcomponentImpl implements CourseListFragmentSubcomponent {
            private PublicPresenterFactory publicPresenterFactory;
            private Provider<PublicPresenter> publicPresenterProvider;
            private MainCourseListPresenterFactory mainCourseListPresenterFactory;
            private Provider<MainCourseListPresenter> mainCourseListPresenterProvider;

            private CourseListFragmentSubcomponentImpl(CourseListFragmentSubcomponentBuilder courseListFragmentSubcomponentBuilder) {
                initialize(courseListFragmentSubcomponentBuilder);
            }

            /**
             * The PublicPresenter fills the base slot and MainCourseListPresenter goes through
             * CourseListMembersInjector. The fragment injector comes from the enclosing main
             * activity subcomponent.
             */
            private CourseListFragment injectCourseListFragment(CourseListFragment courseListFragment) {
                BaseFragmentInjector.injectPresenter(courseListFragment, this.publicPresenterProvider.get());
                BaseFragmentInjector.injectFragmentInjector(courseListFragment, MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
                CourseListMembersInjector.injectPresenter(courseListFragment, this.mainCourseListPresenterProvider.get());
                return courseListFragment;
            }

            private void initialize(CourseListFragmentSubcomponentBuilder courseListFragmentSubcomponentBuilder) {
                // This is a separate PublicPresenterFactory from HomeFragment's, so the two
                // fragments get different PublicPresenter instances that share one ApiService.
                PublicPresenterFactory create = PublicPresenterFactory.create(MainActivitySubcomponentImpl.this.provideApiServiceProvider);
                this.publicPresenterFactory = create;
                this.publicPresenterProvider = DoubleCheck.provider(create);
                // Captures the enclosing mainApiProvider, which is already set because the
                // activity subcomponent finished initializing before handing out this builder.
                MainCourseListPresenterFactory create2 = MainCourseListPresenterFactory.create(MainActivitySubcomponentImpl.this.mainApiProvider);
                this.mainCourseListPresenterFactory = create2;
                this.mainCourseListPresenterProvider = DoubleCheck.provider(create2);
            }

            @Override
            public void inject(CourseListFragment courseListFragment) {
                injectCourseListFragment(courseListFragment);
            }
        }

        /**
         * Holds the main tab fragment until build, with the same seed-then-build contract as the
         * other builders.
         */
        final class MainTabFragmentSubcomponentBuilder extends MainTabFragmentSubcomponent.Builder {
            private MainTabFragment mainTabFragment;

            @Override
            public MainTabFragmentSubcomponent build() {
                if (this.mainTabFragment != null) {
                    return new MainTabFragmentSubcomponentImpl(this);
                }
                throw new IllegalStateException(MainTabFragment.class.getCanonicalName() + " must be set");
            }

            @Override
            public void seedInstance(MainTabFragment mainTabFragment) {
                this.mainTabFragment = (MainTabFragment) Preconditions.checkNotNull(mainTabFragment);
            }
        }

        /**
         * Its single presenter takes both shared APIs from the enclosing main activity
         * subcomponent.
         */
        private final class MainTabFragmentSubcomponentImpl implements MainTabFragmentSubcomponent {
            private MainTabPresenterFactory mainTabPresenterFactory;
            private Provider<MainTabPresenter> mainTabPresenterProvider;

            private MainTabFragmentSubcomponentImpl(MainTabFragmentSubcomponentBuilder mainTabFragmentSubcomponentBuilder) {
                initialize(mainTabFragmentSubcomponentBuilder);
            }

            /**
             * Sets the presenter, then the main activity's fragment injector, so fragments nested
             * in the tab fragment resolve against the same three-entry map.
             */
            private MainTabFragment injectMainTabFragment(MainTabFragment mainTabFragment) {
                BaseFragmentInjector.injectPresenter(mainTabFragment, this.mainTabPresenterProvider.get());
                BaseFragmentInjector.injectFragmentInjector(mainTabFragment, MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
                return mainTabFragment;
            }

            private void initialize(MainTabFragmentSubcomponentBuilder mainTabFragmentSubcomponentBuilder) {
                // Argument order is MainApi, then ApiService; both are read from the enclosing
                // subcomponent at construction time.
                MainTabPresenterFactory create = MainTabPresenterFactory.create(MainActivitySubcomponentImpl.this.mainApiProvider, MainActivitySubcomponentImpl.this.provideApiServiceProvider);
                this.mainTabPresenterFactory = create;
                this.mainTabPresenterProvider = DoubleCheck.provider(create);
            }

            @Override
            public void inject(MainTabFragment mainTabFragment) {
                injectMainTabFragment(mainTabFragment);
            }
        }

        /**
         * Holds the home fragment until build; same contract as the other builders.
         */
        final class HomeFragmentSubcomponentBuilder extends HomeFragmentSubcomponent.Builder {
            private HomeFragment homeFragment;

            @Override
            public HomeFragmentSubcomponent build() {
                if (this.homeFragment != null) {
                    return new HomeFragmentSubcomponentImpl(this);
                }
                throw new IllegalStateException(HomeFragment.class.getCanonicalName() + " must be set");
            }

            @Override
            public void seedInstance(HomeFragment homeFragment) {
                this.homeFragment = (HomeFragment) Preconditions.checkNotNull(homeFragment);
            }
        }

        /**
         * Keeps its own cached PublicPresenter. Its base presenter is the activity-level
         * HomePresenter.
         */
        private final class HomeFragmentSubcomponentImpl implements HomeFragmentSubcomponent {
            private PublicPresenterFactory publicPresenterFactory;
            private Provider<PublicPresenter> publicPresenterProvider;

            private HomeFragmentSubcomponentImpl(HomeFragmentSubcomponentBuilder homeFragmentSubcomponentBuilder) {
                initialize(homeFragmentSubcomponentBuilder);
            }

            /**
             * For example, with two HomeFragment injections under one main activity subcomponent,
             * both base slots get the same cached HomePresenter, while each fragment gets its own
             * PublicPresenter from its own subcomponent.
             */
            private HomeFragment injectHomeFragment(HomeFragment homeFragment) {
                BaseFragmentInjector.injectPresenter(homeFragment, MainActivitySubcomponentImpl.this.homePresenterProvider.get());
                BaseFragmentInjector.injectFragmentInjector(homeFragment, MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
                HomeFragmentMembersInjector.injectPresenter(homeFragment, this.publicPresenterProvider.get());
                return homeFragment;
            }

            private void initialize(HomeFragmentSubcomponentBuilder homeFragmentSubcomponentBuilder) {
                // PublicPresenterFactory captures the enclosing ApiService provider, the same one
                // the course-list and tab fragments use.
                PublicPresenterFactory create = PublicPresenterFactory.create(MainActivitySubcomponentImpl.this.provideApiServiceProvider);
                this.publicPresenterFactory = create;
                this.publicPresenterProvider = DoubleCheck.provider(create);
            }

            @Override
            public void inject(HomeFragment homeFragment) {
                injectHomeFragment(homeFragment);
            }
        }
    }
}
