/*
 * Holds the page fragments in order with parallel title and sub-title lists and feeds them to
 * ViewPager2 through FragmentStateAdapter. Each set call swaps in whole new lists and redraws
 * every page.
 */
package cn.net.lorderen.shoptoday.adapter

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/** Pages of fragments with a title (and sub-title) each; a new set replaces the old pages. */
class CommonPagerAdapter2(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    private val fragments = mutableListOf<Fragment>()
    private val titles = mutableListOf<String>()
    private val subTitles = mutableListOf<String>()

    fun setFragmentsAndTitles(fragments: List<Fragment>, titles: List<String>) =
        setFragmentsTitlesSubTitles(fragments, titles, emptyList())

    @SuppressLint("NotifyDataSetChanged")
    fun setFragmentsTitlesSubTitles(fragments: List<Fragment>, titles: List<String>, subTitles: List<String>) {
        this.fragments.apply { clear(); addAll(fragments) }
        this.titles.apply { clear(); addAll(titles) }
        this.subTitles.apply { clear(); addAll(subTitles) }
        notifyDataSetChanged()
    }

    fun clearFragments() = setFragmentsTitlesSubTitles(emptyList(), emptyList(), emptyList())

    /**
     * A missing title reads as empty, so the title lists may be shorter than the fragment list.
     */
    fun getPageTitle(position: Int) = titles.getOrElse(position) { "" }

    fun getPageSubTitle(position: Int) = subTitles.getOrElse(position) { "" }

    override fun getItemCount() = fragments.size

    override fun createFragment(position: Int) = fragments[position]

    /**
     * Ids come from fragment identity, so an id stays the same while that instance stays in the
     * list and changes when the fragment is replaced. containsItem checks the same ids, which lets
     * the adapter drop fragments that left the list.
     */
    override fun getItemId(position: Int) = System.identityHashCode(fragments[position]).toLong()

    override fun containsItem(itemId: Long) = fragments.any { System.identityHashCode(it).toLong() == itemId }
}
