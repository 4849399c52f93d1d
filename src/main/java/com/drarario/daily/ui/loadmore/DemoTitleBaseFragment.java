/*
 * Empty abstract base through which the demo fragments extend TitleBaseFragment.
 */
package com.drarario.daily.ui.loadmore;

import in.srain.cube.mints.base.TitleBaseFragment;

public abstract class DemoTitleBaseFragment extends TitleBaseFragment {
}
