/*
 * Stand-in for the ConvenientBanner library: told which page of the data list was tapped.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
