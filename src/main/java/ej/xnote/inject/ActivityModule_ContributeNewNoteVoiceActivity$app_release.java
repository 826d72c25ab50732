/*
 * Registers an injector factory for NewNoteVoiceActivity in the class-keyed map that a
 * DispatchingAndroidInjector consults. Without this entry, asking the dispatcher to inject that
 * activity would find no factory for its class.
 */
package ej.xnote.inject;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ej.xnote.ui.easynote.home.NewNoteVoiceActivity;

/**
 * Registers the subcomponent factory that injects {@link NewNoteVoiceActivity}.
 */
@dagger.Module(
    subcomponents =
        ActivityModule_ContributeNewNoteVoiceActivity$app_release.NewNoteVoiceActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeNewNoteVoiceActivity$app_release {
  private ActivityModule_ContributeNewNoteVoiceActivity$app_release() {}

  @Binds
  @IntoMap
  @ClassKey(NewNoteVoiceActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(NewNoteVoiceActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface NewNoteVoiceActivitySubcomponent extends AndroidInjector<NewNoteVoiceActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<NewNoteVoiceActivity> {}
  }
}
