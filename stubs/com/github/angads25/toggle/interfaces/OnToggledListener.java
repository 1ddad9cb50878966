// Stand-in for com.github.angads25.toggle.interfaces.OnToggledListener (the toggle library): told
// when the user flips a switch.
package com.github.angads25.toggle.interfaces;

import com.github.angads25.toggle.model.ToggleableView;

public interface OnToggledListener {
    void onSwitched(ToggleableView toggleableView, boolean isOn);
}
