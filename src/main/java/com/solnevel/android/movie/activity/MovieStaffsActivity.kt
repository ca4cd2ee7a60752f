/*
 * Shows a movie's directors followed by its cast as a spaced list of avatar, name and role rows.
 * Launcher.start puts the Movie into the intent, and onCreate reads it back. onCreate merges the
 * two person lists into one and passes it to StaffAdapter. StaffAdapter replaces its whole backing
 * list and redraws every row. Each row loads the person's avatar through ImageLoader with a local
 * drawable as placeholder.
 */
package com.solnevel.android.movie.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fondesa.recyclerviewdivider.BaseDividerItemDecoration
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.movie.R
import com.solnevel.android.restfulapi.movie.model.Movie
import com.solnevel.android.restfulapi.movie.model.MoviePerson
import app.databinding.ListToolbarBinding
import app.databinding.ShapeImageThreeTextBinding
import imageloader.ImageLoader
import listener.CircleCropTransform
import transform.CenterCropTransform
import com.fondesa.recyclerviewdivider.dividerBuilder

class MovieStaffsActivity : BaseActivity() {
    companion object Launcher {
        @JvmStatic
        fun start(context: Context, movie: Movie) {
            val intent = Intent(context, MovieStaffsActivity::class.java)
            intent.putExtra("INTENT_EXTRA_MOVIE", movie)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ListToolbarBinding
    private lateinit var movie: Movie

    override fun isDelayedAdEnabled(): Boolean {
        return false
    }

    override fun isL2AdEnabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListToolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        // The divider is empty space only, R.dimen.s pixels wide, between rows.
        val dividerDecoration: BaseDividerItemDecoration = this.dividerBuilder().asSpace()
            .size(resources.getDimensionPixelSize(R.dimen.s))
            .build()
        dividerDecoration.addTo(binding.recyclerView)

        movie = intent.getSerializableExtra("INTENT_EXTRA_MOVIE") as Movie
        val adapter = StaffAdapter()
        binding.recyclerView.adapter = adapter
        // Directors are listed first, followed by the cast
        val staffs = ArrayList<MoviePerson>()
        // A null directors or casts list is skipped. If both are null, the list stays empty and no
        // rows are shown.
        movie.directors?.let { staffs.addAll(it) }
        movie.casts?.let { staffs.addAll(it) }
        adapter.setStaffs(staffs)
    }

    private inner class StaffAdapter : RecyclerView.Adapter<StaffAdapter.StaffViewHolder>() {
        private val staffList = ArrayList<MoviePerson>()

        override fun getItemCount(): Int {
            return staffList.size
        }

        override fun onBindViewHolder(holder: StaffViewHolder, position: Int) {
            holder.bind(staffList[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StaffViewHolder {
            val binding = ShapeImageThreeTextBinding.inflate(LayoutInflater.from(parent.context),
                parent, false)
            return StaffViewHolder(binding)
        }

        /**
         * Clears the list before adding, so a second call replaces the rows instead of appending.
         * notifyDataSetChanged then rebinds everything.
         */
        fun setStaffs(images: List<MoviePerson>) {
            staffList.clear()
            staffList.addAll(images)
            notifyDataSetChanged()
        }

        inner class StaffViewHolder constructor(private val binding: ShapeImageThreeTextBinding)
            : RecyclerView.ViewHolder(binding.root) {
            fun bind(staff: MoviePerson) {
                var placeholderId = R.drawable.o
                // The placeholder is set before any load. A recycled holder for a person with no
                // avatar url would otherwise keep showing the previous person's picture.
                binding.image.setImageResource(placeholderId)
                staff.avatar?.url?.let { avatarUrl ->
                    ImageLoader.with(itemView.context)
                        .url(avatarUrl)
                        .transform(CenterCropTransform())
                        .setListener(CircleCropTransform())
                        .error(placeholderId)
                        .placeholder(placeholderId)
                        .into(binding.image) }
                // Directors and cast members fill the same fields: actor goes in the title and
                // role goes in the subtitle.
                binding.titleText.text = staff.actor
                binding.subtitleText.text = staff.role
            }
        }
    }
}
