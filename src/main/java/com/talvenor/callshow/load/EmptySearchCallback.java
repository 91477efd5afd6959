/*
 * LoadSir state callback whose view comes from the load_empty_search layout resource.
 */
package com.talvenor.callshow.load;

import com.kingja.loadsir.callback.Callback;
import com.talvenor.callshow.R;

public class EmptySearchCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.load_empty_search;
    }
}
