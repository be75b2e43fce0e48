// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves: own code.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * A tab's title, told when its tab becomes the selected one and when it stops being it.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
