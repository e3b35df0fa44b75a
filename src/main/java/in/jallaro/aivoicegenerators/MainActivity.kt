package `in`.jallaro.aivoicegenerators

import androidx.appcompat.app.AppCompatActivity

/** The launcher: activity_main holds Fragment2, the grid of tools. */
class MainActivity : AppCompatActivity(R.layout.activity_main)
