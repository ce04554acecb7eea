/*
 * Stand-in for the ConvenientBanner library: makes a new page holder each time the banner needs
 * a page.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H extends Holder> {

    H createHolder();
}
