// Stand-in for AndroidX Navigation (an AAR). A host sets up the controller for its fragment container with
// NavController(activity, containerId).setGraph(R.xml.nav_graph): the start destination is committed into the container
// (idle the main looper), and NavHostFragment.findNavController(fragment) then returns this controller for the activity's fragments.
// Without setGraph, navigateUp() finishes the activity.
package androidx.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.xmlpull.v1.XmlPullParser
import java.util.WeakHashMap
import kotlin.reflect.KClass

class NavController(private val activity: FragmentActivity, private val containerId: Int) {
    private class Destination(val className: String, val actions: HashMap<Int, Int> = HashMap())
    private val destinations = HashMap<Int, Destination>()
    private val stack = ArrayList<Int>()

    init { controllers[activity] = this }

    fun setGraph(graphResId: Int) {
        val p = activity.resources.getXml(graphResId)
        var start = 0
        var current: Destination? = null
        while (p.next() != XmlPullParser.END_DOCUMENT) {
            if (p.eventType != XmlPullParser.START_TAG) continue
            val attrs = (0 until p.attributeCount).associateBy { p.getAttributeName(it) }
            fun ref(name: String) = attrs[name]?.let { p.getAttributeResourceValue(it, 0) } ?: 0
            when (p.name) {
                "navigation" -> start = ref("startDestination")
                "action" -> current!!.actions[ref("id")] = ref("destination")
                else -> current = Destination(p.getAttributeValue(attrs.getValue("name"))).also { destinations[ref("id")] = it }
            }
        }
        navigate(start, null, null)
    }

    /**
     * navOptions is ignored, unlike Navigation, which applies its animations and popUp rules.
     */
    fun navigate(resId: Int, args: Bundle?, navOptions: NavOptions?) {
        val id = stack.lastOrNull()?.let { destinations.getValue(it).actions[resId] } ?: resId
        val d = destinations[id] ?: throw IllegalArgumentException(
            "Navigation action/destination ${activity.resources.getResourceName(resId)} cannot be found from the current destination")
        val f = Class.forName(d.className).getDeclaredConstructor().newInstance() as Fragment
        f.arguments = args
        val t = activity.supportFragmentManager.beginTransaction().replace(containerId, f)
        if (stack.isNotEmpty()) t.addToBackStack(null)
        t.commit()
        stack += id
    }

    fun navigate(directions: NavDirections) = navigate(directions.actionId, directions.arguments, null)

    fun navigateUp(): Boolean {
        if (stack.size < 2) { activity.finish(); return false }
        stack.removeAt(stack.size - 1)
        activity.supportFragmentManager.popBackStack()
        return true
    }

    internal companion object { val controllers = WeakHashMap<FragmentActivity, NavController>() }
}

interface NavDirections { val actionId: Int; val arguments: Bundle }

class NavOptions

interface NavArgs

class NavArgsLazy<Args : Any>(private val navArgsClass: KClass<Args>, private val argumentProducer: () -> Bundle) : Lazy<Args> {
    private var cached: Args? = null
    @Suppress("UNCHECKED_CAST")
    override val value: Args get() = cached ?: (navArgsClass.java.getMethod("fromBundle", Bundle::class.java)
        .invoke(null, argumentProducer()) as Args).also { cached = it }
    override fun isInitialized() = cached != null
}
