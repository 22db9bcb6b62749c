package com.veldevio.ui.gym
