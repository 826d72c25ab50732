/*
 * Puts the NoteVoiceActivity injector factory into the multibound map keyed by activity class.
 * When a DispatchingAndroidInjector injects that activity, it creates a
 * NoteVoiceActivitySubcomponent through the nested Factory.
 */
package ej.xnote.inject;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ej.xnote.ui.easynote.home.NoteVoiceActivity;

/**
 * Registers the subcomponent factory that injects {@link NoteVoiceActivity}.
 */
@dagger.Module(
    subcomponents =
        ActivityModule_ContributeNoteVoiceActivity$app_release.NoteVoiceActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeNoteVoiceActivity$app_release {
  private ActivityModule_ContributeNoteVoiceActivity$app_release() {}

  /**
   * The key must be unique across the map. A second module that also binds under
   * NoteVoiceActivity.class would be a duplicate map key and fail the Dagger build.
   */
  @Binds
  @IntoMap
  @ClassKey(NoteVoiceActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(NoteVoiceActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface NoteVoiceActivitySubcomponent extends AndroidInjector<NoteVoiceActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<NoteVoiceActivity> {}
  }
}
