/*
 * Builds the fixed set of five feature slides from string resources. Every call resolves the
 * strings again through the given context and returns a new list, with the slides in the order
 * they are declared.
 */
package br.com.pelnolio.pms.ui.components.features

import android.content.Context
import br.com.pelnolio.pms.R

object FeatureList {

    /**
     * Declared as operator get, so it is called as FeatureList[context]. The strings come from
     * that context's resources, so they follow its current configuration, such as locale.
     */
    operator fun get(context: Context): List<Feature> {
        // Three strings are read for each feature (title, subtitle, body), fifteen in all, before
        // any Feature is built.
        val featureOneTitle = context.getString(R.string.feature_title_one)
        val featureOneSubtitle = context.getString(R.string.feature_subtitle_one)
        val featureOneBody = context.getString(R.string.feature_body_one)
        val featureTwoTitle = context.getString(R.string.feature_title_two)
        val featureTwoSubtitle = context.getString(R.string.feature_subtitle_two)
        val featureTwoBody = context.getString(R.string.feature_body_two)
        val featureThreeTitle = context.getString(R.string.feature_title_three)
        val featureThreeSubtitle = context.getString(R.string.feature_subtitle_three)
        val featureThreeBody = context.getString(R.string.feature_body_three)
        val featureFourTitle = context.getString(R.string.feature_title_four)
        val featureFourSubtitle = context.getString(R.string.feature_subtitle_four)
        val featureFourBody = context.getString(R.string.feature_body_four)
        val featureFiveTitle = context.getString(R.string.feature_title_five)
        val featureFiveSubtitle = context.getString(R.string.feature_subtitle_five)
        val featureFiveBody = context.getString(R.string.feature_body_five)

        // Each entry has a distinct key but the same image, R.drawable.screen. List order runs
        // from feature one to feature five, so index 0 is the entry keyed feature_one.
        return listOf(
            Feature(
                key = "feature_one",
                title = featureOneTitle,
                subtitle = featureOneSubtitle,
                body = featureOneBody,
                imageId = R.drawable.screen
            ),
            Feature(
                key = "feature_two",
                title = featureTwoTitle,
                subtitle = featureTwoSubtitle,
                body = featureTwoBody,
                imageId = R.drawable.screen
            ),
            Feature(
                key = "feature_three",
                title = featureThreeTitle,
                subtitle = featureThreeSubtitle,
                body = featureThreeBody,
                imageId = R.drawable.screen
            ),
            Feature(
                key = "feature_four",
                title = featureFourTitle,
                subtitle = featureFourSubtitle,
                body = featureFourBody,
                imageId = R.drawable.screen
            ),
            Feature(
                key = "feature_five",
                title = featureFiveTitle,
                subtitle = featureFiveSubtitle,
                body = featureFiveBody,
                imageId = R.drawable.screen
            )
        )
    }

}
