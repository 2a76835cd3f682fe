// Stand-in for convenientbanner's CBViewHolderCreator (no registry serves it): makes one Holder
// for each banner page that ConvenientBanner builds.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H extends Holder<?>> {
    H createHolder();
}
