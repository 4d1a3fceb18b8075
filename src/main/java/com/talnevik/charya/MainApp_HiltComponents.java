/*
 * Defines the Dagger component tree that Hilt uses to inject the app, with SingletonC as the root.
 * Each nested @Module lists one subcomponent and binds its Builder to Hilt's generic builder type,
 * which is how a parent creates a child. The tree runs from SingletonC to ActivityRetainedC and
 * ServiceC, from ActivityRetainedC to ActivityC and ViewModelC, from ActivityC to FragmentC and
 * ViewC, and from FragmentC to ViewWithFragmentC. A child sees every binding of its ancestors, so
 * scoped objects higher up are shared downward.
 */
package com.talnevik.charya;

import com.talnevik.charya.di.modules.ApiModule;
import com.talnevik.charya.di.modules.AppModule;
import com.talnevik.charya.di.modules.DatabaseModule;
import com.talnevik.charya.di.modules.ExoModule;
import com.talnevik.charya.services.BhajanMusicService_GeneratedInjector;
import com.talnevik.charya.ui.activities.main.MainActivity_GeneratedInjector;
import com.talnevik.charya.ui.activities.settings.SettingsActivity_GeneratedInjector;
import com.talnevik.charya.ui.fragments.favorites.FavoritesFragment_GeneratedInjector;
import com.talnevik.charya.ui.fragments.media.details.ImageDetailsFragment_GeneratedInjector;
import com.talnevik.charya.ui.fragments.media.listing.ImageListFragment_GeneratedInjector;
import com.talnevik.charya.ui.fragments.media.listing.SocialMediaDetailsViewModel_HiltModules;
import com.talnevik.charya.ui.fragments.media.listing.SocialMediaViewModel_HiltModules;
import com.talnevik.charya.ui.fragments.media.upload.UserUploadFragment_GeneratedInjector;
import com.talnevik.charya.ui.fragments.miniplayer.MiniPlayerFragment_GeneratedInjector;
import com.talnevik.charya.ui.fragments.queue.SongQueueFragment_GeneratedInjector;
import com.talnevik.charya.ui.fragments.search.SearchFragment_GeneratedInjector;
import com.talnevik.charya.ui.fragments.songdetails.SongDetailsFragment_GeneratedInjector;
import com.talnevik.charya.ui.fragments.useraccount.ForgotPasswordFragment_GeneratedInjector;
import com.talnevik.charya.ui.fragments.useraccount.LoginFragment_GeneratedInjector;
import com.talnevik.charya.ui.fragments.useraccount.RegisterFragment_GeneratedInjector;
import com.talnevik.charya.viewmodels.DownloadViewModel_HiltModules;
import com.talnevik.charya.viewmodels.FavoriteViewModel_HiltModules;
import com.talnevik.charya.viewmodels.MainActivityViewModel_HiltModules;
import com.talnevik.charya.viewmodels.SearchViewModel_HiltModules;
import com.talnevik.charya.viewmodels.SongDetailViewModel_HiltModules;
import com.talnevik.charya.viewmodels.UserAuthViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Holder for nested types that Dagger reads; it has no state of its own.
 */
public final class MainApp_HiltComponents {
    /**
     * The private constructor prevents instances, since only the nested types matter.
     */
    private MainApp_HiltComponents() {
    }

    /**
     * Naming ServiceC here makes it a child of whichever component installs this module, which is
     * SingletonC.
     */
    @Module(subcomponents = {ServiceC.class})
    interface ServiceCBuilderModule {
        // Lets Hilt's ServiceComponentManager ask for the generic ServiceComponentBuilder, through
        // the entry point SingletonC implements, and receive ServiceC's concrete builder.
        @Binds
        ServiceComponentBuilder bind(ServiceC.Builder builder);
    }

    @Subcomponent
    @ServiceScoped
    public abstract static class ServiceC implements GeneratedComponent, BhajanMusicService_GeneratedInjector, ServiceComponent {
        /**
         * Adds no methods, because ServiceComponentBuilder already declares the build steps Hilt
         * calls.
         */
        @Subcomponent.Builder
        interface Builder extends ServiceComponentBuilder {
        }
    }

    /**
     * Installed in SingletonC, which makes ActivityRetainedC a direct child of the root.
     */
    @Module(subcomponents = {ActivityRetainedC.class})
    interface ActivityRetainedCBuilderModule {
        @Binds
        ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
    }

    @Subcomponent(modules = {DownloadViewModel_HiltModules.KeyModule.class, FavoriteViewModel_HiltModules.KeyModule.class, HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class, MainActivityViewModel_HiltModules.KeyModule.class, ActivityCBuilderModule.class, ViewModelCBuilderModule.class, SearchViewModel_HiltModules.KeyModule.class, SocialMediaDetailsViewModel_HiltModules.KeyModule.class, SocialMediaViewModel_HiltModules.KeyModule.class, SongDetailViewModel_HiltModules.KeyModule.class, UserAuthViewModel_HiltModules.KeyModule.class})
    @ActivityRetainedScoped
    public abstract static class ActivityRetainedC implements GeneratedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, ActivityRetainedComponent {
        // Reached by Hilt through the retained-component builder entry point that SingletonC
        // implements.
        @Subcomponent.Builder
        interface Builder extends ActivityRetainedComponentBuilder {
        }
    }

    /**
     * Installed by ActivityRetainedC, so each ActivityC is built under a retained component and
     * can use its bindings.
     */
    @Module(subcomponents = {ActivityC.class})
    interface ActivityCBuilderModule {
        // ActivityComponentManager gets this builder through ActivityComponentBuilderEntryPoint on
        // ActivityRetainedC and uses it to build the activity component.
        @Binds
        ActivityComponentBuilder bind(ActivityC.Builder builder);
    }

    /**
     * Injects MainActivity and SettingsActivity and exposes default ViewModel factories for
     * activities. Through the fragment and view builder entry points, it is the parent that
     * FragmentC and ViewC are created from.
     */
    @Subcomponent(modules = {HiltWrapper_ActivityModule.class, HiltWrapper_DefaultViewModelFactories_ActivityModule.class, FragmentCBuilderModule.class, ViewCBuilderModule.class})
    @ActivityScoped
    public abstract static class ActivityC implements GeneratedComponent, MainActivity_GeneratedInjector, SettingsActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint {
        // Empty because ActivityComponentBuilder supplies the methods.
        @Subcomponent.Builder
        interface Builder extends ActivityComponentBuilder {
        }
    }

    @Module(subcomponents = {FragmentC.class})
    interface FragmentCBuilderModule {
        // FragmentComponentManager obtains this builder through the
        // FragmentComponentBuilderEntryPoint that ActivityC implements.
        @Binds
        FragmentComponentBuilder bind(FragmentC.Builder builder);
    }

    /**
     * Injects each listed fragment and exposes fragment-level default ViewModel factories. It
     * installs the ViewWithFragmentC builder, so views created inside a fragment can reach
     * fragment bindings.
     */
    @Subcomponent(modules = {ViewWithFragmentCBuilderModule.class})
    @FragmentScoped
    public abstract static class FragmentC implements GeneratedComponent, FavoritesFragment_GeneratedInjector, ImageDetailsFragment_GeneratedInjector, ImageListFragment_GeneratedInjector, UserUploadFragment_GeneratedInjector, MiniPlayerFragment_GeneratedInjector, SongQueueFragment_GeneratedInjector, SearchFragment_GeneratedInjector, SongDetailsFragment_GeneratedInjector, ForgotPasswordFragment_GeneratedInjector, LoginFragment_GeneratedInjector, RegisterFragment_GeneratedInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint {
        // Empty; FragmentComponentBuilder supplies the methods.
        @Subcomponent.Builder
        interface Builder extends FragmentComponentBuilder {
        }
    }

    /**
     * Installed by ActivityC, so ViewC sits beside FragmentC under the activity and cannot see
     * fragment-level bindings.
     */
    @Module(subcomponents = {ViewC.class})
    interface ViewCBuilderModule {
        // ViewComponentManager obtains this builder through the ViewComponentBuilderEntryPoint on
        // ActivityC.
        @Binds
        ViewComponentBuilder bind(ViewC.Builder builder);
    }

    /**
     * View-level component whose parent is ActivityC; it lists no injector interfaces of the app.
     */
    @Subcomponent
    @ViewScoped
    public static abstract class ViewC implements GeneratedComponent, ViewComponent {
        @Subcomponent.Builder
        interface Builder extends ViewComponentBuilder {
        }
    }

    /**
     * Installed by FragmentC, so this view component's parent is a fragment component rather than
     * an activity component.
     */
    @Module(subcomponents = {ViewWithFragmentC.class})
    interface ViewWithFragmentCBuilderModule {
        // ViewComponentManager obtains this builder through the
        // ViewWithFragmentComponentBuilderEntryPoint that FragmentC implements.
        @Binds
        ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
    }

    @Subcomponent
    @ViewScoped
    public static abstract class ViewWithFragmentC implements GeneratedComponent, ViewWithFragmentComponent {
        @Subcomponent.Builder
        interface Builder extends ViewWithFragmentComponentBuilder {
        }
    }

    @Module(subcomponents = {ViewModelC.class})
    interface ViewModelCBuilderModule {
        @Binds
        ViewModelComponentBuilder bind(ViewModelC.Builder builder);
    }

    @Subcomponent(modules = {DownloadViewModel_HiltModules.BindsModule.class, FavoriteViewModel_HiltModules.BindsModule.class, HiltWrapper_HiltViewModelFactory_ViewModelModule.class, MainActivityViewModel_HiltModules.BindsModule.class, SearchViewModel_HiltModules.BindsModule.class, SocialMediaDetailsViewModel_HiltModules.BindsModule.class, SocialMediaViewModel_HiltModules.BindsModule.class, SongDetailViewModel_HiltModules.BindsModule.class, UserAuthViewModel_HiltModules.BindsModule.class})
    @ViewModelScoped
    public static abstract class ViewModelC implements GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, ViewModelComponent {
        // Empty; ViewModelComponentBuilder supplies the methods HiltViewModelFactory calls.
        @Subcomponent.Builder
        interface Builder extends ViewModelComponentBuilder {
        }
    }

    @Component(modules = {ApiModule.class, AppModule.class, ApplicationContextModule.class, DatabaseModule.class, ExoModule.class, HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class, ActivityRetainedCBuilderModule.class, ServiceCBuilderModule.class})
    @Singleton
    public static abstract class SingletonC implements GeneratedComponent, MainApp_GeneratedInjector, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, FragmentGetContextFix.FragmentGetContextFixEntryPoint, SingletonComponent {
    }
}
