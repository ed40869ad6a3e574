/*
 * Shows servers in a one-column grid and passes taps to the hosting activity. onCreate builds the
 * adapter from ServerCache.serverList. Once the activity exists, the adapter is attached and
 * refilled from ServerCache.servers. updateServers later swaps in a new list. The binding exists
 * only between onCreateView and onDestroyView.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.dalvevan.surfproxy.api.rsp.ServerInfo
import com.dalvevan.surfproxy.app.serverlist.SelectServerActivity

class ServerListFragment: Fragment() {

    var servers: List<ServerInfo>? = null

    var adapter: ServerListAdapter? = null

    private var _binding: ServerListBinding? = null
    // This property is only valid between onCreateView and onDestroyView.
    val binding: ServerListBinding get() = _binding!!


    private fun onServerClick(view: View, position: Int) {
        val serverList = ServerCache.serverList
        // Taps are ignored while the cached serverList is null or empty, even if servers has
        // entries.
        if (serverList == null || serverList.isEmpty()) return

        activity?.let {
            (it as SelectServerActivity).selectServer(servers, position)
        }
    }

    fun updateServers(serverList: List<ServerInfo>) {
        servers = serverList
        adapter?.setServers(servers)
        // notifyDataSetChanged redraws every row, because no diff is computed.
        adapter?.notifyDataSetChanged()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.recyclerView.layoutManager = GridLayoutManager(context, 1)
        binding.recyclerView.adapter = adapter

        servers = ServerCache.servers
        adapter?.setServers(servers)
        adapter?.notifyDataSetChanged()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context?.let {
            // The adapter is created only when a context is attached; otherwise it stays null and
            // the later ?. calls do nothing.
            adapter = ServerListAdapter(it, ServerCache.serverList)
            adapter?.setOnItemClickListener(ServerListAdapter.OnItemClickListener { view, position ->
                onServerClick(view, position)
            })
        }
    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = ServerListBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

}
