package com.galsavik.ds.compose.card.serviceCard

/** The shadow step a card or bar asks for; coloredShadow draws it as JdsShadow S, M or L. */
enum class ShadowToken { S, M, L }
